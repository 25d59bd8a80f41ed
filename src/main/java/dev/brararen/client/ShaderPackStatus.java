/*
 * Looks up the Iris API's static getInstance and its isShaderPackInUse method once, by reflection,
 * during class initialisation. Each call to current() then invokes those methods and maps the
 * outcome to one of four states. A failed lookup or call turns into a state rather than an
 * exception.
 */
package dev.brararen.client;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reports shader-pack state without creating a hard dependency on Iris.
 */
public final class ShaderPackStatus {
    public enum State {
        NOT_INSTALLED,
        INSTALLED_INACTIVE,
        ACTIVE,
        UNKNOWN
    }

    private static final Method GET_INSTANCE;
    private static final Method IS_SHADER_PACK_IN_USE;

    static {
        Method getInstance = null;
        Method isShaderPackInUse = null;
        try {
            // Passing false loads the class without running its static initialisers.
            Class<?> irisApi = Class.forName(
                    "net.irisshaders.iris.api.v0.IrisApi",
                    false,
                    ShaderPackStatus.class.getClassLoader()
            );
            getInstance = irisApi.getMethod("getInstance");
            isShaderPackInUse = irisApi.getMethod("isShaderPackInUse");
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {
            // Iris is optional; without it the methods stay null.
        }
        GET_INSTANCE = getInstance;
        IS_SHADER_PACK_IN_USE = isShaderPackInUse;
    }

    private ShaderPackStatus() {
    }

    public static State current() {
        // If the class exists but either method was not found, the state is UNKNOWN. If the class
        // is absent, Iris is NOT_INSTALLED.
        if (GET_INSTANCE == null || IS_SHADER_PACK_IN_USE == null) {
            return isIrisClassPresent() ? State.UNKNOWN : State.NOT_INSTALLED;
        }

        try {
            // getInstance is static, so it is invoked with a null receiver.
            Object api = GET_INSTANCE.invoke(null);
            // A null or non-Boolean result counts as not in use instead of throwing.
            return Boolean.TRUE.equals(IS_SHADER_PACK_IN_USE.invoke(api))
                    ? State.ACTIVE
                    : State.INSTALLED_INACTIVE;
        } catch (IllegalAccessException | InvocationTargetException | RuntimeException ignored) {
            return State.UNKNOWN;
        }
    }

    private static boolean isIrisClassPresent() {
        try {
            Class.forName(
                    "net.irisshaders.iris.api.v0.IrisApi",
                    false,
                    ShaderPackStatus.class.getClassLoader()
            );
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }
}
