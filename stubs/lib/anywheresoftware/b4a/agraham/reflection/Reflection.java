/* Stand-in for the B4A Reflection library: reads a field of Target by name, private ones included. */
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

public class Reflection {
    public Object Target;

    /** The field declared by Target's class or the nearest superclass that declares one of that name. */
    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(Target);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        throw new NoSuchFieldException(name + " in " + Target.getClass().getName());
    }
}
