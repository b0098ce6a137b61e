/*
 * Intercepts every test method of a class that uses it and boots the loader once. It then runs the
 * same-named method on a new instance of the test class loaded through Loader.classes, so the body
 * sees the Mixin-transformed classes and the booted game.
 */
package host;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/** Runs each test in the stand-in loader's classes, so that mixins apply and state is the game's. */
public final class InLoader implements InvocationInterceptor {
    @Override
    public void interceptTestMethod(final Invocation<Void> invocation, final ReflectiveInvocationContext<Method> context,
            final ExtensionContext extensionContext) throws Throwable {
        // JUnit's own call, on the class it loaded itself, is dropped.
        invocation.skip();
        Loader.boot();
        Class<?> test = Loader.classes().loadClass(context.getTargetClass().getName());
        Constructor<?> constructor = test.getDeclaredConstructor();
        Method body = test.getDeclaredMethod(context.getExecutable().getName());
        constructor.setAccessible(true);
        body.setAccessible(true);
        try {
            body.invoke(constructor.newInstance());
        } catch (InvocationTargetException e) {
            // Rethrows the body's own failure, so assertion errors report as if the method had
            // been called directly.
            throw e.getCause();
        }
    }
}
