package de.dordarix.domain.converter;

import java.util.Objects;

public interface Converter<S, D> {
    /**
     * Returns a view that swaps the two directions of the given converter, so convert runs its
     * reconvert and the reverse.
     */
    static <S, D> Converter<D, S> invert(Converter<S, D> converter) {
        return new Converter<D, S>() {
            @Override
            public S convert(D src) throws Converter.Exception {
                return converter.reconvert(src);
            }

            @Override
            public D reconvert(S dst) throws Converter.Exception {
                return converter.convert(dst);
            }

            @Override
            public String toString() {
                return String.format("invert{%s}", converter);
            }
        };
    }

    /**
     * Converts through first and then second; reconvert runs in the opposite order, second and
     * then first, so the pair stays symmetric.
     */
    static <S, T, D> Converter<S, D> compose(Converter<S, T> first, Converter<T, D> second) {
        return new Converter<S, D>() {
            @Override
            public D convert(S src) throws Converter.Exception {
                return second.convert(first.convert(src));
            }

            @Override
            public S reconvert(D dst) throws Converter.Exception {
                return first.reconvert(second.reconvert(dst));
            }

            @Override
            public String toString() {
                return String.format("compose{%s,%s}", first, second);
            }
        };
    }

    /**
     * Tries first and falls back to second only on Converter.Exception; the first failure is
     * dropped, and other exceptions from first propagate.
     */
    static <S, D> Converter<S, D> chain(Converter<S, D> first, Converter<S, D> second) {
        return new Converter<S, D>() {
            @Override
            public D convert(S src) throws Converter.Exception {
                try {
                    return first.convert(src);
                }
                catch (Converter.Exception ex) {
                    return second.convert(src);
                }
            }

            @Override
            public S reconvert(D dst) throws Converter.Exception {
                try {
                    return first.reconvert(dst);
                }
                catch (Converter.Exception ex) {
                    return second.reconvert(dst);
                }
            }

            @Override
            public String toString() {
                return String.format("chain{%s,%s}", first, second);
            }
        };
    }

    D convert(S src) throws Converter.Exception;

    S reconvert(D dst) throws Converter.Exception;

    /**
     * Equality is by exact class, message and cause, so two separately thrown exceptions with the
     * same text are equal.
     */
    class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }

        public Exception(String message, Throwable cause) {
            super(message, cause);
        }

        @Override
        public int hashCode() {
            return Objects.hash(getClass(), getMessage(), getCause());
        }

        @Override
        public boolean equals(Object obj) {
            if (Objects.isNull(obj)) {
                return false;
            }
            // Exact class match: a subclass instance never equals a plain Converter.Exception with
            // the same message.
            if (!Objects.equals(getClass(), obj.getClass())) {
                return false;
            }
            Converter.Exception other = (Converter.Exception)obj;
            return Objects.equals(getMessage(), other.getMessage()) &&
                    Objects.equals(getCause(), other.getCause());
        }

        @Override
        public String toString() {
            return String.format("%s!%h@%h{message=%s,cause=%s}",
                    getClass().getSimpleName(), System.identityHashCode(this), hashCode(),
                    getMessage(), getCause());
        }
    }
}
