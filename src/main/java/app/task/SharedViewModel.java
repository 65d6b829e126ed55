package app.task;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.arch.TaskRunner;
import app.arch.TaskRunner.TaskResult;

import kotlin.Unit;

public final class SharedViewModel extends AndroidViewModel {
    public final TaskRunner<Unit> events;
    /**
     * Last result handed over by ItemSetter; null until the first one arrives.
     */
    public TaskResult<Unit> pendingResult;

    public SharedViewModel(Application application) {
        super(application);
        events = new TaskRunner<>(TaskDispatchers.Holder.dispatcher);
    }
}
