/*
 * Works out type-variable bindings for a generic method's return type by matching the method's
 * declared generic return against an already resolved return type. extractReturnBindings walks the
 * declared type arguments and pairs each method type variable with the resolved binding at the
 * same position. Each pairing is kept only if it passes every bound of that variable
 * (allAssignable, then isAssignable recursively), and repeats of a variable are merged.
 * resolveReturnType wraps any result together with the owner in a new Basic context.
 * asTypeVariable and asParameterizedType unwrap wildcards that have a single upper bound and no
 * lower bound.
 */
package app.json.bean;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Internal utility that resolves generic signatures directly from reflective Methods.
 */
public final class TypeResolutionUtil {

    /**
     * Whenever no bindings can be extracted, the fallback comes back unchanged, so callers always
     * receive a usable context.
     */
    public static GetPendingOperationUseCase resolveReturnType(Method method, mapping.GetCardIdUseCase rawReturn,
                                                               typeinfo.ResolvedType resolutionOwner,
                                                               GetPendingOperationUseCase fallback) {
        typeinfo.TypeBindings javaBecauseToViewTypeBanking = extractReturnBindings(method, rawReturn, fallback);
        if (javaBecauseToViewTypeBanking == null) {
            return fallback;
        }
        return new GetPendingOperationUseCase.Basic(resolutionOwner, javaBecauseToViewTypeBanking);
    }

    public static typeinfo.TypeBindings extractReturnBindings(Method method, mapping.GetCardIdUseCase rawReturn,
                                                              GetPendingOperationUseCase fallback) {
        TypeVariable<?>[] vars = method.getTypeParameters();
        // Stops early for non-generic methods, such as List<String> get() with no type parameters,
        // or when the resolved return carries no bindings.
        if (vars.length == 0 || rawReturn.getBindings().isEmpty()) {
            return null;
        }
        Type genReturn = method.getGenericReturnType();
        // A bare T return is not parameterized, so it is rejected here.
        if (!(genReturn instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType pt = (ParameterizedType) genReturn;
        // The raw classes must match, so that argument index i in pt lines up with binding index i
        // in rawReturn.
        if (!Objects.equals(rawReturn.getRawClass(), pt.getRawType())) {
            return null;
        }
        Type[] genArgs = pt.getActualTypeArguments();
        ArrayList<String> names = new ArrayList<String>(vars.length);
        ArrayList<mapping.GetCardIdUseCase> types = new ArrayList<mapping.GetCardIdUseCase>(vars.length);
        for (int i = 0; i < genArgs.length; ++i) {
            TypeVariable<?> arg = asTypeVariable(genArgs[i]);
            // Arguments that are not type variables, like String in Map<String, T>, contribute
            // nothing and are skipped.
            if (arg == null) { // whut? When could it happen?
                continue;
            }
            String name = arg.getName();
            if (name == null) {
                // A missing name, missing binding or unmatched variable aborts the whole
                // extraction with null rather than returning partial bindings.
                return null;
            }
            mapping.GetCardIdUseCase t = rawReturn.getBindings().getBoundTypeOrNull(i);
            if (t == null) {
                return null;
            }
            // Only the method's own type parameters are searched, so a variable declared by the
            // class makes extraction return null.
            TypeVariable<?> var = findTypeVariable(vars, name);
            if (var == null) {
                return null;
            }
            // The candidate is checked against each declared bound of the variable, with bounds
            // resolved through the fallback context; a failing candidate is silently skipped
            // rather than aborting.
            if (allAssignable(fallback, t, var.getBounds())) {
                // The same variable can occur more than once, as in Map<T, T>; names and types are
                // parallel lists, so idx selects its earlier binding.
                int idx = names.indexOf(name);
                if (idx != -1) {
                    mapping.GetCardIdUseCase prev = types.get(idx);
                    if (!t.equals(prev)) {
                        // Each flag checks one binding's isTypeOrSubTypeOf against the other's raw
                        // class. If neither check passes, the two bindings conflict and extraction
                        // returns null.
                        boolean moreSpecific = prev.isTypeOrSubTypeOf(t.getRawClass());
                        boolean lessSpecific = t.isTypeOrSubTypeOf(prev.getRawClass());
                        if (!moreSpecific && !lessSpecific) {
                            return null;
                        }
                        // If only lessSpecific holds, t replaces the earlier binding. If only
                        // moreSpecific holds, or both hold, the earlier binding stays.
                        if (moreSpecific ^ lessSpecific) {
                            if (lessSpecific) {
                                types.set(idx, t);
                            }
                        }
                    }
                } else {
                    names.add(name);
                    types.add(t);
                }
            }
        }
        // When no variable produced a usable binding, null lets resolveReturnType fall back.
        if (names.isEmpty()) {
            return null;
        }
        return typeinfo.TypeBindings.create(names, types);
    }

    public static TypeVariable<?> findTypeVariable(TypeVariable<?>[] vars, String name) {
        // Null inputs give null, which extractReturnBindings treats as a failure.
        if (vars == null || name == null) {
            return null;
        }
        for (TypeVariable<?> var : vars) {
            String varName = var.getName();
            if (name.equals(varName)) {
                return var;
            }
        }
        return null;
    }

    public static boolean isAssignable(GetPendingOperationUseCase context, mapping.GetCardIdUseCase actual, java.lang.reflect.Type declared) {
        // The declared type is resolved through the context first, so a declared type variable is
        // compared using its binding in that context.
        mapping.GetCardIdUseCase resolved = context.resolveType(declared);
        if (!actual.isTypeOrSubTypeOf(resolved.getRawClass())) {
            return false;
        }

        ParameterizedType pt = asParameterizedType(declared);
        // Argument-level checking runs only when the declared type is parameterized, directly or
        // through a single-bound wildcard, and has the same raw class as actual; otherwise the raw
        // check above decides.
        if (pt != null && Objects.equals(actual.getRawClass(), pt.getRawType())) {
            java.lang.reflect.Type[] args = pt.getActualTypeArguments();
            typeinfo.TypeBindings bindings = actual.getBindings();
            // Any difference in arity fails, e.g. actual Map<K,V> against a declared type with one
            // argument.
            if (bindings.size() != args.length) {
                return false;
            }
            for (int i = 0; i < bindings.size(); ++i) {
                mapping.GetCardIdUseCase actualArg = bindings.getBoundType(i);
                // Recurses pairwise, so nested types like List<List<String>> are checked at every
                // level.
                if (!isAssignable(context, actualArg, args[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean allAssignable(GetPendingOperationUseCase context, mapping.GetCardIdUseCase actual, java.lang.reflect.Type[] bounds) {
        // An empty bounds array passes trivially and returns true.
        for (java.lang.reflect.Type bound : bounds) {
            if (!isAssignable(context, actual, bound)) {
                return false;
            }
        }
        return true;
    }

    public static ParameterizedType asParameterizedType(java.lang.reflect.Type type) {
        if (type instanceof ParameterizedType) {
            return (ParameterizedType) type;
        }
        if (type instanceof WildcardType) {
            WildcardType wt = (WildcardType) type;
            // A lower-bounded wildcard such as ? super X gives null. ? extends X is unwrapped to
            // X, and a bare ? has the single upper bound Object, which also ends as null.
            if (wt.getLowerBounds().length != 0) {
                return null;
            }
            java.lang.reflect.Type[] upper = wt.getUpperBounds();
            if (upper.length == 1) {
                return asParameterizedType(upper[0]);
            }
        }
        return null;
    }

    public static TypeVariable<?> asTypeVariable(java.lang.reflect.Type type) {
        if (type instanceof TypeVariable<?>) {
            return (TypeVariable<?>) type;
        }
        if (type instanceof WildcardType) {
            WildcardType wt = (WildcardType) type;
            // Same unwrapping as asParameterizedType: ? extends T yields T, while ? super T and
            // plain non-variable types yield null.
            if (wt.getLowerBounds().length != 0) {
                return null;
            }
            java.lang.reflect.Type[] upper = wt.getUpperBounds();
            if (upper.length == 1) {
                return asTypeVariable(upper[0]);
            }
        }
        return null;
    }
}
