// Stand-in for the maker's common library, which cannot be had: only what this project calls.
package com.melnelor.common.util.data;

/**
 * Outcome of a call that returns no data.
 */
public class Result {

    private final boolean success;

    private Result(boolean success) {
        this.success = success;
    }

    public static Result success() {
        return new Result(true);
    }

    public boolean isSuccess() {
        return success;
    }
}
