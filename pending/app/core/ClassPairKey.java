/*
 * Immutable key that pairs an annotation class with a target class and compares by value over
 * both. of() builds a key whose annotation is the NoAnnotation marker.
 */
package app.core;

public final class ClassPairKey {

    public final Class annotation;

    public final Class target;

    public ClassPairKey(Class annotation, Class target) {
        this.annotation = annotation;
        this.target = target;
    }

    public static ClassPairKey of(Class cls) {
        return new ClassPairKey(NoAnnotation.class, cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ClassPairKey.class != obj.getClass()) {
            return false;
        }
        ClassPairKey pair = (ClassPairKey) obj;
        return !this.target.equals(pair.target) ? false : this.annotation.equals(pair.annotation);
    }

    @Override
    public final int hashCode() {
        return this.annotation.hashCode() + (this.target.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Unannotated keys print as the bare class name, e.g. java.lang.String; the others print
        // as @annotationName targetName.
        if (this.annotation == NoAnnotation.class) {
            return this.target.getName();
        }
        return "@" + this.annotation.getName() + " " + this.target.getName();
    }
}
