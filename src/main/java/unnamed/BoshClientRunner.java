/*
 * Runnable that, when run on any thread, passes its stored BOSHClient to the static method
 * BOSHClient.a.
 */
package unnamed;

import asmack.com.kenai.jbosh.BOSHClient;

public class BoshClientRunner implements Runnable{

    final BOSHClient client;

    public BoshClientRunner(BOSHClient boshclient)
    {
        client=boshclient;
    }
    //交给BOSHClient的内部方法执行
    @Override
    public void run()
    {
        BOSHClient.a(client);
    }


}
