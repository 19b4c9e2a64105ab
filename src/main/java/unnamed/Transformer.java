package unnamed;

/**
 * Transforms an HttpExchange to an HttpExchange.
 */
public abstract class Transformer
{
    /**
     * The package-private constructor keeps subclasses inside this package.
     */
    Transformer() {}

    public abstract HttpExchange transform(HttpExchange ex);
}
