/*
 * Identifies a binding by class plus an optional name. Two keys are equal only when both type and
 * name are equal, and a null name matches only another null name; hashCode mixes the same two
 * fields, so equal keys hash alike in ServiceLocator's HashMap.
 */
package com.belsavik.talrovo.sdk.injection.key;

public class DependencyKey<T> {
    private final Class<T> type;
    private final String name;

    public DependencyKey(Class<T> type, String name) {
        // The assert is checked only when assertions are enabled; otherwise a null type is stored,
        // and equals and hashCode treat it as null.
        assert (type != null);
        this.type = type;
        this.name = name;
    }

    Class<T> getType() {
        return type;
    }

    String getName() {
        return name;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DependencyKey<?> that = (DependencyKey<?>) o;

        //noinspection SimplifiableIfStatement
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
