package jniz.search;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.Future;

/**
 * Shared ForkJoinPool and the tasks submitted to it
 */
public class TaskPool {

	/**
	 * Static: every new TaskPool replaces the pool and task list for all users.
	 */
	public static ForkJoinPool pool;
	public static List<ForkJoinTask<?>> tasks;

	public TaskPool() {
		tasks = new ArrayList<>();
		pool = new ForkJoinPool();
	}

	/**
	 * Waits for all tasks to finish
	 */
	public void awaitAll() {
		// Waits in list order. Interrupted or failed tasks are skipped and waiting goes on with
		// the next one.
		for (Object task : tasks) {
			try {
				((Future<?>) task).get();
			} catch (InterruptedException | ExecutionException e) {

			}
		}
	}

}
