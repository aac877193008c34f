/*
 * InvocationHandler that forwards every method call on a proxy to ApiErrorResponse.dispatch. It
 * passes the interface, handler map, lazy interceptor, lazy fallback and extension list fixed at
 * construction, together with the call's proxy, method and arguments, and returns dispatch's
 * result unchanged.
 */
package app.proxy;

import app.support.Lazy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

class ProxyHandler implements InvocationHandler {

    private final Class proxyInterface;
    private final Map handlers;
    private final Lazy interceptor;
    private final Lazy fallback;
    private final List extensions;

    public ProxyHandler(Class proxyInterface, Map handlers, Lazy interceptor, Lazy fallback, List extensions) {
        this.proxyInterface = proxyInterface;
        this.handlers = handlers;
        this.interceptor = interceptor;
        this.fallback = fallback;
        this.extensions = extensions;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ApiErrorResponse.dispatch(proxyInterface, handlers, interceptor, fallback, extensions, proxy, method, args);
    }
}
