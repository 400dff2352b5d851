/*
 * Declares a runner that executes a Task2 and hands back whatever its execute returns.
 */
package util.runner;

public interface CallRunner {

    public interface Task2<T> {
        T execute();
    }

    <T> T runTask(Task2<T> task2);
}
