/*
 * Stand-in for the B4A JavaObject library: calls methods and reads fields by name through reflection.
 * When the object is a Class, its static members are used. Private members are included.
 */
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The object becomes the Class. Nested classes may be named with dots ("android.os.Build.VERSION"). */
    public JavaObject InitializeStatic(String className) {
        setObject(loadClass(className));
        return this;
    }

    /** The object becomes the current activity (or the BA's own context when no activity is shown). */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.currentActivity() != null ? ba.currentActivity() : ba.context);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) {
        Object[] a = args == null ? new Object[0] : Arrays.copyOf(args, args.length, Object[].class);
        for (Constructor<?> c : loadClass(className).getDeclaredConstructors()) {
            if (matches(c.getParameterTypes(), a)) {
                try {
                    c.setAccessible(true);
                    setObject(c.newInstance(a));
                    return this;
                } catch (InvocationTargetException e) {
                    throw cause(e);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("No constructor of " + className + " takes " + a.length + " such arguments.");
    }

    public Object RunMethod(String name, Object[] args) {
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Object[] a = args == null ? new Object[0] : Arrays.copyOf(args, args.length, Object[].class);
        for (Method m : methods(cls)) {
            if (m.getName().equals(name) && matches(m.getParameterTypes(), a)) {
                try {
                    m.setAccessible(true);
                    return m.invoke(target instanceof Class ? null : target, a);
                } catch (InvocationTargetException e) {
                    throw cause(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("Method " + name + " with " + a.length + " such arguments not found in "
                + cls.getName() + ".");
    }

    public JavaObject RunMethodJO(String name, Object[] args) {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) {
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("Field " + name + " not found in " + cls.getName() + ".");
    }

    public JavaObject GetFieldJO(String name) {
        JavaObject jo = new JavaObject();
        jo.setObject(GetField(name));
        return jo;
    }

    /** Tries the name as given, then with the last dots turned into '$' one by one. */
    private static Class<?> loadClass(String className) {
        String name = className;
        while (true) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0) {
                    throw new RuntimeException("Class not found: " + className, e);
                }
                name = name.substring(0, dot) + '$' + name.substring(dot + 1);
            }
        }
    }

    /** The class's own methods first (private included), then its superclasses', then public interface ones. */
    private static ArrayList<Method> methods(Class<?> cls) {
        ArrayList<Method> all = new ArrayList<>();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            all.addAll(Arrays.asList(c.getDeclaredMethods()));
        }
        all.addAll(Arrays.asList(cls.getMethods()));
        return all;
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return Void.class;
    }

    private static RuntimeException cause(InvocationTargetException e) {
        Throwable t = e.getCause();
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new RuntimeException(t);
    }
}
