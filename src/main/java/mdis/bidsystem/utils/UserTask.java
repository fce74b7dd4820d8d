/*
 * Runs one job through a FutureTask on a shared pool and hands its outcome back to the main
 * looper. execute moves the status from PENDING to RUNNING, calls onPreExecute on the caller's
 * thread and submits the job. When the future completes, done reads the result on the worker and
 * posts finish, which picks onCancelled or onPostExecute from the cancel flag and then sets
 * FINISHED. If doInBackground throws, finish is not posted; its cause is rethrown inside a
 * RuntimeException on the main thread instead.
 */
package mdis.bidsystem.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import android.os.Handler;
import android.os.Looper;

/**
 * A background task: doInBackground runs on a worker thread, every other callback on the UI thread.
 * After cancel, onCancelled runs instead of onPostExecute; either way the status is FINISHED afterwards.
 */
public abstract class UserTask<Params, Progress, Result> {

	public enum Status {
		PENDING,
		RUNNING,
		FINISHED
	}

	/**
	 * Shared by all tasks; a cached pool starts new threads as needed, so tasks run side by side
	 * with no cap.
	 */
	private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	private volatile Status mStatus = Status.PENDING;
	private volatile boolean mCancelled = false;
	private Params[] mParams;
	private final FutureTask<Result> mFuture;

	public UserTask() {
		mFuture = new FutureTask<Result>(new Callable<Result>() {
			public Result call() throws Exception {
				return doInBackground(mParams);
			}
		}) {
			@Override
			protected void done() {
				Result result = null;
				try {
					// done runs after completion, so get does not block. Cancellation or
					// interruption leaves the result null, and finish still runs.
					result = get();
				} catch (CancellationException e) {
				} catch (InterruptedException e) {
				} catch (final ExecutionException e) {
					postToUiThread(new Runnable() {
						public void run() {
							throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
						}
					});
					return;
				}
				final Result finalResult = result;
				postToUiThread(new Runnable() {
					public void run() {
						finish(finalResult);
					}
				});
			}
		};
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	public final UserTask<Params, Progress, Result> execute(Params... params) {
		if (mStatus != Status.PENDING) {
			throw new IllegalStateException("Cannot execute task: the task has already been executed");
		}
		mStatus = Status.RUNNING;
		onPreExecute();
		mParams = params;
		sExecutor.execute(mFuture);
		return this;
	}

	/**
	 * The flag is set even when the future has already completed and cancel returns false, so a
	 * finish that has not yet run on the main thread still calls onCancelled.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled = true;
		return mFuture.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return mCancelled;
	}

	public final Status getStatus() {
		return mStatus;
	}

	protected final void publishProgress(final Progress... values) {
		// Updates are dropped once the task is cancelled, but updates already posted still run.
		if (!mCancelled) {
			postToUiThread(new Runnable() {
				public void run() {
					onProgressUpdate(values);
				}
			});
		}
	}

	private void finish(Result result) {
		if (mCancelled) {
			onCancelled();
		} else {
			onPostExecute(result);
		}
		mStatus = Status.FINISHED;
	}

	private static void postToUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
