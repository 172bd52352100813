/*
 * Executor whose behaviour is fixed by selector. Selector 0 runs the command synchronously on the
 * calling thread, 1 passes it to ArchTaskExecutor.a, and any other value passes it to
 * ArchTaskExecutor.b.
 */
package app.concurrent;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

final public class SwitchExecutor implements Executor {
    public final int selector;

    public SwitchExecutor(int selector) {
        this.selector = selector;
    }

    @Override
    public void execute(Runnable command) {
        switch (selector) {
            case 0:
                // No thread switch happens here, so the command finishes before execute returns,
                // and any exception it throws reaches the caller.
                command.run();
                break;
            case 1:
                ArchTaskExecutor.a(command);
                break;
            default:
                ArchTaskExecutor.b(command);
                break;
        }
    }
}
