package locking;

import jh.h_2$c;

/**
 * Creates the session, counter, loader, result, completion, receiver and task helpers used around
 * TagGroup.
 */
public interface Factory {
    TagGroup.Session newSession();

    TagGroup.Counter newCounter();

    TagGroup.Loader newLoader(df.a_2 block);

    ObjectResult newObjectResult(df.a_2 block);

    TagGroup.Completion newCompletion(df.l_2 block);

    TagGroup.ResultHandler newResultHandler(df.a_2 block);

    TagItem newTask(TaskOrigin origin, h_2$c result, TaskGroup group);

    TagGroup.Receiver newReceiver(df.l_2 block);
}
