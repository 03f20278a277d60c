/*
 * Declares one creation method for each of the session, counter, loader, object result,
 * completion, result handler, task and receiver types; five of them take a Kotlin function block
 * to wrap.
 */
package locking;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface Factory {
    TagGroup.Session newSession();

    TagGroup.Counter newCounter();

    TagGroup.Loader newLoader(Function0 block);

    ObjectResult newObjectResult(Function0 block);

    TagGroup.Completion newCompletion(Function1 block);

    TagGroup.ResultHandler newResultHandler(Function0 block);

    TagItem newTask(TaskOrigin origin, TagGroup.Result result, TaskGroup group);

    TagGroup.Receiver newReceiver(Function1 block);
}
