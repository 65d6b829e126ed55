/*
 * Runs delete tasks on a TaskRunner and keeps the latest result on the view model for the UI to
 * read.
 */
package app.task;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import app.arch.TaskRunner;
import app.arch.TaskRunner.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.GlobalScope;

public final class SharedViewModel extends AndroidViewModel {
    public final TaskRunner<Unit> events;
    /**
     * Null until ItemSetter first stores a result.
     */
    public Result<Unit> pendingResult;

    public SharedViewModel(Application application) {
        super(application);
        events = new TaskRunner<>(TaskDispatchers.DISPATCHER);
    }

    /**
     * Deletes uri after the optional delay on the task thread; ItemSetter keeps the outcome.
     */
    public final void delete(Long delay, Uri uri) {
        // The lambda fits deleteTask to the runner's (scope, completion) shape; scope is unused,
        // and delay and uri are captured from this call.
        events.execute(GlobalScope.INSTANCE, null, (Function1) new ItemSetter(this), (scope, completion) -> DeleteTaskCoroutineKt.deleteTask(this, delay, uri, completion));
    }
}
