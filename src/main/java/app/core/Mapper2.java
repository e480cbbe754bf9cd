/*
 * Function-style contract that maps one object to another and redeclares equals.
 */
package app.core;

public interface Mapper2 {

    Object apply(Object obj);

    boolean equals(Object obj);
}
