/*
 * Part of the Firebase stand-in (not a class of the library): the completed Task that
 * FirebaseInstanceId.getInstanceId() answers with. It hands everything to a real completed Task
 * of play-services-tasks (Tasks.forResult), except the listeners scoped to an Activity: those go
 * through play-services-basement's lifecycle fragments, which need the old support library
 * (android.support.v4.app.FragmentActivity, android.support.v4.util.ArrayMap) that this build
 * does not have. They are added here as plain listeners, run on the main thread like the
 * scoped ones; since the task is already complete, there is nothing left for the scope to stop.
 */
package com.google.firebase.iid;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

final class CompletedTask<T> extends Task<T> {

    private final Task<T> task;

    CompletedTask(T result) {
        this.task = Tasks.forResult(result);
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public T getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        task.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnCanceledListener(OnCanceledListener listener) {
        task.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        task.addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public Task<T> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        task.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public <R> Task<R> continueWith(Continuation<T, R> continuation) {
        return task.continueWith(continuation);
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation) {
        return task.continueWith(executor, continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation) {
        return task.continueWithTask(continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        return task.continueWithTask(executor, continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        return task.onSuccessTask(continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<T, R> continuation) {
        return task.onSuccessTask(executor, continuation);
    }
}
