package unnamed;

import java.lang.reflect.Method;

// Represents a captured method, its target and arguments for a call
public class MethodCall {
    /**
     * The fields are public and mutable, and args is stored as passed, so changes to that array
     * are seen here.
     */
    public Object target;
    public Method method;
    public Object[] args;

    public MethodCall(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public Method getMethod() {
        return method;
    }

    public Object getTarget() {
        return target;
    }
}
