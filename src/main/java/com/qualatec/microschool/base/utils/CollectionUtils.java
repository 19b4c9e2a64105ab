/*
 * Null-tolerant collection helpers; filterList uses a commons-collections Predicate as its test.
 */
package com.qualatec.microschool.base.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * 集合工具类
 */
public class CollectionUtils {

	/** 集合非null且至少有一个元素 */
	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}

	/** 返回list中满足predicate的元素（按原顺序） */
	public static List filterList(List list, Predicate predicate) {
		List result = new ArrayList();
		// A null list gives a new empty list, never null; a null predicate throws only when the
		// list has at least one element.
		if (list != null) {
			for (Object o : list) {
				if (predicate.evaluate(o)) {
					result.add(o);
				}
			}
		}
		return result;
	}
}
