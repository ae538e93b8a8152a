// Stands in for the app's backend: the in-memory store and its reference data.
package com.obdetix.caijiao.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

class Store {
    static final int PAGE = 10;
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> seekers = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> employers = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> companies = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> jobs = new LinkedHashMap<>();
    final List<Map<String, Object>> chatRecords = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Object[]> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, List<Map<String, Object>>> ref;
    final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> counters = new HashMap<>();

    Store() {
        ref = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
    }

    String id(String prefix) {
        return prefix + counters.merge(prefix, 1, Integer::sum);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    String saveFile(String kind, byte[] data) {
        String id = randomHex(12);
        files.put(kind + "/" + id, data);
        return id;
    }

    static String hash(Map<String, Object> user, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((user.get("_id") + ":" + password).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, Object> userByToken(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    Map<String, Object> userByPhone(String phone) {
        return users.values().stream().filter(u -> u.get("username").equals(phone)).findFirst().orElse(null);
    }

    Map<String, Object> newUser(String phone) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("name", "");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("_id", id("u"));
        u.put("username", phone);
        u.put("profile", profile);
        u.put("isJobSeeker", false);
        u.put("isEmployer", false);
        u.put("hasPassword", false);
        users.put((String) u.get("_id"), u);
        return u;
    }

    /** The user's jobSeeker or employer record (kind), made when create is set. */
    Map<String, Object> role(Map<String, Object> user, String kind, boolean create) {
        boolean seeker = kind.equals("jobSeeker");
        Map<String, Map<String, Object>> table = seeker ? seekers : employers;
        Map<String, Object> r = table.get(user.get(kind + "Id"));
        if (r == null && create) {
            r = new LinkedHashMap<>();
            r.put("_id", id(seeker ? "s" : "e"));
            r.put("userId", user.get("_id"));
            List<String> lists = seeker
                    ? List.of("wantToDoJobs", "workedJobs", "followJobIds", "chattedEmployerIds", "educations", "workHistories")
                    : List.of("followUserIds", "chattedJobSeekerIds");
            for (String k : lists) r.put(k, new ArrayList<>());
            if (seeker) r.put("salary", minMax(0, 0));
            table.put((String) r.get("_id"), r);
            user.put(kind + "Id", r.get("_id"));
        }
        if (r == null) throw new IllegalStateException(seeker ? "请先选择求职者身份" : "请先选择招聘者身份");
        return r;
    }

    Map<String, Object> companyOf(Map<String, Object> employer) {
        return employer == null ? null : companies.get(employer.get("companyId"));
    }

    Map<String, Object> jobType(Object id) {
        return ref.get("jobTypes").stream().filter(t -> t.get("_id").equals(id)).findFirst().orElse(null);
    }

    /** Jobs newest first. */
    List<Map<String, Object>> newestJobs() {
        List<Map<String, Object>> list = new ArrayList<>(jobs.values());
        Collections.reverse(list);
        return list;
    }

    List<Map<String, Object>> publicJobs(Map<String, Object> company) {
        return newestJobs().stream().filter(j -> j.get("companyId").equals(company.get("_id")) && "public".equals(j.get("state"))).toList();
    }

    static Map<String, Object> minMax(int min, int max) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("min", min);
        m.put("max", max);
        return m;
    }

    static <T> List<T> page(List<T> list, Integer skip) {
        int from = Math.min(list.size(), Math.max(0, skip == null ? 0 : skip));
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    static long number(Object s) {
        return new BigDecimal(String.valueOf(s)).longValue();
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Map<String, Object> m, String key) {
        return (List<T>) m.get(key);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }
}
