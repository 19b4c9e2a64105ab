/*
 * Thread whose only work is a 100 ms sleep; an interrupt ends it early after printing the stack
 * trace.
 */
package unnamed;

/**
 * 用于短暂的线程等待
 * 
 *
 */
public class ShortSleepThread extends Thread {
    @Override
    public void run() {
        super.run();
        try {
            sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
