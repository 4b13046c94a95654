// Stand-in for the Cocos2d-x Lua bridge (the engine and its Lua are not rebuilt here): the Lua
// state is a table of global functions that the game side registers.
package org.cocos2dx.lib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class Cocos2dxLuaJavaBridge {

    /** What calling a nil global gives. */
    public static final int LUA_ERROR = -1;

    private static final Map<String, Function<String, String>> globals = new ConcurrentHashMap<>();

    /** The game side defines a Lua global function. */
    public static void setGlobalFunction(String name, Function<String, String> function) {
        globals.put(name, function);
    }

    public static int CallLuaGlobalFunctionWithStringReturnInt(String name, String value) {
        String result = CallLuaGlobalFunctionWithStringReturnString(name, value);
        if (result == null) {
            return LUA_ERROR;
        }
        try {
            return Integer.parseInt(result.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Calls the global function of that name with the string; null when there is none. */
    public static String CallLuaGlobalFunctionWithStringReturnString(String name, String value) {
        Function<String, String> function = globals.get(name);
        return function == null ? null : function.apply(value);
    }
}
