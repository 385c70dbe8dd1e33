/*
 * Each reference's accept calls the overload that matches its own class.
 */
package de.dordarix.domain.reference;

public interface EntityReferenceVisitor<T> {

    T visit(VariableEntityReference ref);

    T visit(ButtonEntityReference ref);

}
