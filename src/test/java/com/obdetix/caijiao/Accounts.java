package com.obdetix.caijiao;

import android.content.Context;

import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Makes accounts on the stand-in server through the app's own models, as the login screens do.
 */
public final class Accounts {

    private static int count;

    private Accounts() {
    }

    /** An 11-digit phone number that no earlier test has used. */
    public static String newPhone() {
        return String.format("139%08d", (System.currentTimeMillis() / 7 + ++count) % 100000000);
    }

    /** Asks for an SMS code through the app's request and returns the code the server made. */
    @SuppressWarnings("unchecked")
    public static String smsCode(Context context, String phone) {
        final Object[] answer = new Object[1];
        new CJWebRequest(context).sendCode(phone, (success, data) -> answer[0] = data);
        AppRun.waitFor("an SMS code", () -> answer[0] != null);
        WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) answer[0];
        return (String) ((Map<String, Object>) result.data.get("sendCode")).get("code");
    }

    /** A new account with a password and a role ("jobSeeker" or "employer"), logged in. */
    public static User signUp(Context context, String phone, String password, String role) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", smsCode(context, phone));
        Accounts.<User>call(callback -> User.getInstance().codeLogin(context, params, callback));
        Accounts.<User>call(callback -> User.getInstance().setPassword(context, password, callback));
        Accounts.<User>call(callback -> User.getInstance().setAccountType(context, role, callback));
        SPUtil.saveStatus(context, role);
        CaijiaoApplication.status = role;
        return User.getInstance();
    }

    /** A job of this type to publish: for 2 people, 3000-5000 a month, ages 18-40. */
    public static Job job(String name, String jobTypeId, String experience, String education, String describe) {
        Job job = new Job();
        job.name = name;
        job.salary = range(3000, 5000);
        job.age = range(18, 40);
        job.needNum = 2;
        job.experience = experience;
        job.education = education;
        job.describe = describe;
        job.jobType = new JobType();
        job.jobType.id = jobTypeId;
        return job;
    }

    /** A salary or age range. */
    public static Job.MinAndMax range(int min, int max) {
        Job.MinAndMax range = new Job.MinAndMax();
        range.min = min;
        range.max = max;
        return range;
    }

    /** Runs one of the app's calls, waits for its callback and fails on an error. */
    public static <T> T call(Consumer<OperationCallback<T>> call) {
        final Object[] answer = new Object[2];
        final boolean[] done = new boolean[1];
        call.accept((error, result) -> {
            answer[0] = error;
            answer[1] = result;
            done[0] = true;
        });
        AppRun.waitFor("an answer", () -> done[0]);
        if (answer[0] != null) {
            throw new AssertionError(((HXError) answer[0]).getReason(CaijiaoApplication.context));
        }
        @SuppressWarnings("unchecked")
        T result = (T) answer[1];
        return result;
    }
}
