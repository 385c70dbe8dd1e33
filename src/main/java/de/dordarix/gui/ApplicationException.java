package de.dordarix.gui;

import java.util.Objects;

/**
 * The class ApplicationException wraps all exceptions thrown somewhere within the GUI.
 */
public class ApplicationException extends Exception {

    /**
         * Constructs a new exception with the specified detail message. The cause is not initialized, and may
         * subsequently be initialized by a call to {@link #initCause}.
         *
         * @param message
         *        the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
         */
    public ApplicationException(String message) {
        super(message);
    }

    /**
         * Constructs a new exception with the specified detail message and cause.
         * <p>
         * Note that the detail message associated with {@code cause} is <i>not</i> automatically incorporated into this
         * exception's detail message.
         *
         * @param message
         *        the detail message (which is saved for later retrieval by the {@link #getMessage()} method).
         * @param cause
         *        the cause (which is saved for later retrieval by the {@link #getCause()} method). (A <tt>null</tt> value
         *        is permitted, and indicates that the cause is nonexistent or unknown.)
         */
    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    /**
         * The method {@code hashCode} provides a hash code value for this object, uses the {@code hashCode} values of all
         * component attributes to generate the hash code value.
         * 
         * @return integer value with hash code
         */
    @Override
    public int hashCode() {
        // Includes the runtime class, so a subclass instance never hashes like a plain
        // ApplicationException with the same message and cause. This matches the exact-class test
        // in equals.
        return Objects.hash(getClass(), getMessage(), getCause());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    /**
         * The method {@code equals} compares this object with another object. To be equal the other object must be an
         * {@code ApplicationException} and all messages as well as all causes must be equal.
         * 
         * @param obj
         *        object to be compared with this object
         * @return {@code true} if {@code obj} is an {@code ApplicationException} and it contains the same message and the same
         *         cause as this exception, {@code false} otherwise
         */
    @Override
    public boolean equals(Object obj) {
        if (Objects.isNull(obj)) return false;
        // Exact class match rather than instanceof keeps equals symmetric between this class and
        // its subclasses.
        if (!Objects.equals(getClass(), obj.getClass())) return false;
        ApplicationException other = (ApplicationException) obj;
        // Causes are compared with their own equals. For throwables that do not override it this
        // is identity, so two wrappers of distinct but similar causes are unequal.
        return Objects.equals(getMessage(), other.getMessage()) &&
               Objects.equals(getCause(), other.getCause());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    /**
         * Returns a short description of {@code this} object, consisting of the object's <i>class name</i>, <i>address</i> +
         * <i>hash code</i> and basic informations (attribute values).
         */
    @Override
    public String toString() {
        // Both %h fields print hexadecimal, first the identity hash and then hashCode. An identity
        // hash of 255 appears as "ff".
        final String s = "%s!%h@%h{message=%s,cause=%s}";
        return String.format(s,
                             getClass().getSimpleName(),
                             System.identityHashCode(this),
                             this.hashCode(),
                             getMessage(),
                             getCause());
    }

}
