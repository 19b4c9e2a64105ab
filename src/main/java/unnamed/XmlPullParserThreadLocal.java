/*
 * Gives each thread its own soft reference slot for an XML pull parser, starting empty, so a
 * parser stored there can be reclaimed when memory runs low.
 */
package unnamed;

import java.lang.ref.SoftReference;

import org.xmlpull.v1.XmlPullParser;

class XmlPullParserThreadLocal extends ThreadLocal<SoftReference<XmlPullParser>> {
    protected SoftReference<XmlPullParser> newParserReference() {
        return new SoftReference<XmlPullParser>(null);
    }

    @Override protected SoftReference<XmlPullParser> initialValue() {
        return newParserReference();
    }
}
