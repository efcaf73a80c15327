/*
 * Handler contract whose handle call takes a request context, a response sink and a coroutine
 * continuation.
 */
package app.suspend;

import callbacks.ResponseSink;

import kotlin.coroutines.Continuation;

import node.BaseHandler;
import node.RequestContext;

public interface SuspendHandler extends BaseHandler {
    Object handle(RequestContext requestContext, ResponseSink responseSink, Continuation continuation);
}
