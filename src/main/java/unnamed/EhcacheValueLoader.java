/*
 * Read-through cache helper for one key: returns the cached value, or on a miss runs the loader
 * and stores its result under the key. When caching is off for the cache, it returns null without
 * calling the loader.
 */
package unnamed;

import com.qualatec.microschool.base.ecp.core.cache.ehcache.CacheUtils;

import java.util.concurrent.Callable;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

/** 缓存开关打开时，如果缓存中没有查询内容，则通过加载器取值后放入缓存，并返回。<br>
 */
public class EhcacheValueLoader<T> {
	private final Cache cache;
	private final Callable loader;
	private final Object key;
	/**
	 * Kept across calls; if the loader throws, nothing is stored and the previous value is
	 * returned, which is null on the first call.
	 */
	private T value;

	/** key、值加载器、缓存提供商
	 * @param key
	 * @param loader
	 * @param cache  */
	public EhcacheValueLoader(Object key, Callable loader, Cache cache) {
		this.key = key;
		this.loader = loader;
		this.cache = cache;
	}

	/** 返回key对应的内容。缓存开关关闭时返回null；缓存中包含查询内容时返回缓存中的内容，<br>
	 * 否则调用加载器取值，放入缓存中并返回。 */
	public T getOrLoad() {
		if (!CacheUtils.isCacheEnabled(cache)) {
			return null;
		}
		Element element = cache.get(key);
		if (element == null) {
			try {
				value = (T) loader.call();
				element = new Element(key, value);
				cache.put(element);
			} catch (Exception e) {
				CacheUtils.getLogger().warn("名为[" + cache.getName() + "]的缓存置入key为[" + key + "]的值异常", e);
			}
		} else {
			value = (T) element.getObjectValue();
		}

		return value;
	}
}
