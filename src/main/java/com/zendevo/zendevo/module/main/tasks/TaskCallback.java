/*
 * Callback shared by the main-screen tasks for start, result and cancel notifications.
 */
package com.zendevo.zendevo.module.main.tasks;

public interface TaskCallback {

    void onTaskStart();

    void onTaskResult(Object object);

    void onTaskCancelled();
}
