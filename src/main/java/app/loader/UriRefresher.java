/*
 * Callback that re-runs the request's query with its stored uri and sort order each time it is
 * invoked. Its argument, such as a changed uri, is ignored.
 */
package app.loader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reloads the pending request when the observed uri changes.
 */
public final class UriRefresher extends Lambda implements Function1 {
    public final LoadRequest request;

    @Override
    public Object invoke(Object o) {
        request.loader.query(request.uri, request.order);
        return Unit.INSTANCE;
    }

    public UriRefresher(LoadRequest request) {
        super(1);
        this.request = request;
    }
}
