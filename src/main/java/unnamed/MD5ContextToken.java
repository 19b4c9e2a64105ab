package unnamed;

/**
 * MD5Context 构造参数的标记类型
 */
public final class MD5ContextToken {
}
