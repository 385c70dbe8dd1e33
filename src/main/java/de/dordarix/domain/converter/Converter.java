/*
 * Defines a two-way conversion between a source type S and a destination type D: convert goes
 * forward, reconvert goes back, and either may throw ConverterException. The static factories wrap
 * existing converters in anonymous classes that delegate every call, so invert, compose and chain
 * can be nested. Each wrapper's toString shows the converters it was built from.
 */
package de.dordarix.domain.converter;

public interface Converter<S, D> {
    /**
     * Swaps the two directions. The result's convert calls the given converter's reconvert, and
     * its reconvert calls convert, so inverting twice behaves like the original converter.
     */
    static <S, D> Converter<D, S> invert(Converter<S, D> converter) {
        return new Converter<D, S>() {
            @Override
            public S convert(D src) throws ConverterException {
                return converter.reconvert(src);
            }

            @Override
            public D reconvert(S dst) throws ConverterException {
                return converter.convert(dst);
            }

            @Override
            public String toString() {
                return String.format("invert{%s}", converter);
            }
        };
    }

    /**
     * The forward direction runs first and then second. The reverse direction runs
     * second.reconvert before first.reconvert, so callers never see the intermediate type T. An
     * exception from either stage ends the call unchanged.
     */
    static <S, T, D> Converter<S, D> compose(Converter<S, T> first, Converter<T, D> second) {
        return new Converter<S, D>() {
            @Override
            public D convert(S src) throws ConverterException {
                return second.convert(first.convert(src));
            }

            @Override
            public S reconvert(D dst) throws ConverterException {
                return first.reconvert(second.reconvert(dst));
            }

            @Override
            public String toString() {
                return String.format("compose{%s,%s}", first, second);
            }
        };
    }

    /**
     * Tries first and falls back to second only on ConverterException; the first failure is
     * dropped, and other exceptions from first propagate.
     */
    static <S, D> Converter<S, D> chain(Converter<S, D> first, Converter<S, D> second) {
        return new Converter<S, D>() {
            @Override
            public D convert(S src) throws ConverterException {
                try {
                    return first.convert(src);
                }
                catch (ConverterException ex) {
                    return second.convert(src);
                }
            }

            @Override
            public S reconvert(D dst) throws ConverterException {
                try {
                    return first.reconvert(dst);
                }
                catch (ConverterException ex) {
                    return second.reconvert(dst);
                }
            }

            @Override
            public String toString() {
                return String.format("chain{%s,%s}", first, second);
            }
        };
    }

    D convert(S src) throws ConverterException;

    S reconvert(D dst) throws ConverterException;
}
