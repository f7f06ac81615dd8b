// Stand-in for MobSDK: the answer to an operation such as MobSDK.submitPolicyGrantResult.
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
