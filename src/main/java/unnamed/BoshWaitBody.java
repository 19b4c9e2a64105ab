/*
 * Wraps a BOSH wait value parsed from XML text and reports it in milliseconds; fromString is the
 * way in, and it turns null input into a null result.
 */
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

import java.util.concurrent.TimeUnit;

public final class BoshWaitBody extends BaseBoshBody {

    private BoshWaitBody(final String xml) throws BOSHException {
        super(xml);
        // Checks the parsed value against a minimum of zero as soon as parsing finishes.
        checkMinValue(0);
    }

    /**
     * 指定された文字列から新しいインスタンスを作成します。
     * 
     * @param msgxml
     *            解析する文字列、またはNull
     * @return 新しいインスタンスを返します。
     *         <code>null</code>が指定された場合は<code>null</code>を返します。
     * @throws BOSHException
     *             解析に失敗した場合。
     */
    static BoshWaitBody fromString(final String msgxml)
            throws BOSHException {
        return msgxml == null ? null :
            new BoshWaitBody(msgxml);
    }

    /**
     * 秒単位の値をミリ秒単位に変換して返します。
     * 
     * @return ミリ秒単位の時間を返します。
     */
    public int getWaitMillis() {

        // Converts seconds to milliseconds: 30 becomes 30000, and the long result is cast to int.
        return (int)TimeUnit.MILLISECONDS.convert(intValue(), TimeUnit.SECONDS);

    }

}
