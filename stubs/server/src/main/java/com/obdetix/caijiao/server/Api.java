// Stands in for the app's backend: the GraphQL schema's resolvers over the store.
package com.obdetix.caijiao.server;

import com.google.gson.Gson;
import graphql.ExceptionWhileDataFetching;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLError;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.obdetix.caijiao.server.Store.*;

class Api {
    private static final Set<String> PROFILE_KEYS = Set.of("name", "birthday", "gender", "hometown", "address");
    private static final Map<String, Object> OK = Map.of("code", "ok");
    private final Store db;
    private final GraphQL graphQL;

    Api(Store db) {
        this.db = db;
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type("Query", t -> fetchers(t, Map.ofEntries(
                        Map.entry("me", this::me),
                        Map.entry("jobs", this::jobs),
                        Map.entry("employerJobs", e -> {
                            Object c = employer(e).get("companyId");
                            return newestJobs(j -> j.get("companyId").equals(c));
                        }),
                        Map.entry("followJobs", e -> page(ids(found(db.seekers, e.getArgument("seekerId"), "求职者不存在"), "followJobIds", db.jobs), e.getArgument("skip"))),
                        Map.entry("searchJobs", this::searchJobs),
                        Map.entry("job", e -> found(db.jobs, e.getArgument("id"), "职位不存在")),
                        Map.entry("jobSeeker", e -> found(db.seekers, e.getArgument("id"), "求职者不存在")),
                        Map.entry("jobSeekers", this::jobSeekers),
                        Map.entry("followSeekers", e -> page(ids(found(db.employers, e.getArgument("employerId"), "招聘者不存在"), "followUserIds", db.seekers), e.getArgument("skip"))),
                        Map.entry("employer", e -> found(db.employers, e.getArgument("id"), "招聘者不存在")),
                        Map.entry("company", e -> found(db.companies, e.getArgument("id"), "公司不存在")),
                        Map.entry("cities", e -> db.ref.get("cities")),
                        Map.entry("jobTypes", e -> db.ref.get("jobTypes")),
                        Map.entry("questions", e -> db.ref.get("questions").stream().filter(q -> e.getArgument("type") == null || q.get("type").equals(e.getArgument("type"))).toList()),
                        Map.entry("welfares", e -> db.ref.get("welfares")),
                        Map.entry("industries", e -> db.ref.get("industries")),
                        Map.entry("chatRecordById", e -> chatRecord(e.getArgument("employerId"), e.getArgument("jobSeekerId"))))))
                .type("Mutation", t -> fetchers(t, Map.ofEntries(
                        Map.entry("sendCode", this::sendCode),
                        Map.entry("login", this::login),
                        Map.entry("setPassword", this::setPassword),
                        Map.entry("setAccountType", this::setAccountType),
                        Map.entry("updateProfile", e -> {
                            map(me(e).get("profile")).putAll(e.getArguments());
                            return me(e);
                        }),
                        Map.entry("updateJobSeeker", e -> {
                            set(db.role(me(e), "jobSeeker", true), e.getArguments());
                            return me(e);
                        }),
                        Map.entry("updateHomePage", this::updateHomePage),
                        Map.entry("editWorkHistory", e -> editEntry(e, "workHistories", "wh", "工作经历不存在")),
                        Map.entry("editEducation", e -> editEntry(e, "educations", "ed", "教育经历不存在")),
                        Map.entry("updateCompany2", this::updateCompany),
                        Map.entry("updateCompanyPage", this::updateCompanyPage),
                        Map.entry("shopPoster", this::shopPoster),
                        Map.entry("publicJob", this::publicJob),
                        Map.entry("changeJobState", this::changeJobState),
                        Map.entry("jobPoster", this::jobPoster),
                        Map.entry("followJob", e -> follow(seeker(e), "followJobIds", found(db.jobs, e.getArgument("jobId"), "职位不存在"), true)),
                        Map.entry("unFollowJob", e -> follow(seeker(e), "followJobIds", found(db.jobs, e.getArgument("jobId"), "职位不存在"), false)),
                        Map.entry("viewJob", e -> {
                            found(db.jobs, e.getArgument("jobId"), "职位不存在").merge("views", 1, (a, b) -> (Integer) a + (Integer) b);
                            return OK;
                        }),
                        Map.entry("followSeeker", e -> follow(employer(e), "followUserIds", found(db.seekers, e.getArgument("seekerId"), "求职者不存在"), true)),
                        Map.entry("unFollowSeeker", e -> follow(employer(e), "followUserIds", found(db.seekers, e.getArgument("seekerId"), "求职者不存在"), false)),
                        Map.entry("viewSeeker", e -> {
                            found(db.seekers, e.getArgument("seekerId"), "求职者不存在").merge("views", 1, (a, b) -> (Integer) a + (Integer) b);
                            return OK;
                        }),
                        Map.entry("createChatRecord", this::createChatRecord))))
                .type("User", t -> t
                        .dataFetcher("jobSeeker", e -> db.seekers.get(src(e).get("jobSeekerId")))
                        .dataFetcher("employer", e -> db.employers.get(src(e).get("employerId"))))
                .type("Profile", t -> t
                        .dataFetcher("avatarUrl", e -> url(e, "Avatar", src(e).get("picture")))
                        .dataFetcher("age", e -> age(src(e)))
                        .dataFetcher("address", e -> src(e).getOrDefault("address", Map.of()))
                        .dataFetcher("hometown", e -> src(e).getOrDefault("hometown", Map.of())))
                .type("JobSeeker", t -> t.dataFetcher("user", e -> db.users.get(src(e).get("userId"))))
                .type("Employer", t -> t
                        .dataFetcher("user", e -> db.users.get(src(e).get("userId")))
                        .dataFetcher("company", e -> db.companyOf(src(e))))
                .type("Company", t -> t
                        .dataFetcher("logoUrl", e -> url(e, "CompanyLogo", src(e).get("logo")))
                        .dataFetcher("envImgUrls", e -> list(src(e), "envImgs").stream()
                                .map(id -> Map.of("id", id, "envImgUrl", url(e, "WorkEnv", id))).toList())
                        .dataFetcher("publicJobs", e -> db.publicJobs(src(e)))
                        .dataFetcher("needJobTypes", e -> db.publicJobs(src(e)).stream().map(j -> db.jobType(j.get("jobTypeId"))).distinct().toList())
                        .dataFetcher("employers", e -> ids(src(e), "employerIds", db.employers)))
                .type("Job", t -> t
                        .dataFetcher("jobType", e -> db.jobType(src(e).get("jobTypeId")))
                        .dataFetcher("company", e -> db.companies.get(src(e).get("companyId")))
                        .dataFetcher("employer", e -> db.employers.get(src(e).get("employerId"))))
                .type("Address", t -> t.dataFetcher("detail", e -> {
                    Map<String, Object> a = src(e);
                    return !str(a.get("street")).isEmpty() ? a.get("street")
                            : Stream.of("province", "city", "area").map(k -> str(a.get(k))).collect(Collectors.joining(" ")).trim();
                }))
                .build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(
                new InputStreamReader(Api.class.getResourceAsStream("/schema.graphql"), StandardCharsets.UTF_8)), wiring)).build();
    }

    /** Runs a document for the user (null when signed out); answers {data} or {data:null, errors}. */
    Map<String, Object> execute(String query, Map<String, Object> user, String base) {
        ExecutionResult r = graphQL.execute(ExecutionInput.newExecutionInput().query(query).graphQLContext(b -> {
            b.of("base", base);
            if (user != null) b.of("user", user);
        }).build());
        Map<String, Object> out = new LinkedHashMap<>();
        if (r.getErrors().isEmpty()) {
            out.put("data", r.getData());
        } else {
            out.put("data", null);
            List<Map<String, String>> errors = new ArrayList<>();
            for (GraphQLError err : r.getErrors()) {
                String msg = err instanceof ExceptionWhileDataFetching ex ? ex.getException().getMessage() : err.getMessage();
                errors.add(Map.of("message", String.valueOf(msg)));
            }
            out.put("errors", errors);
        }
        return out;
    }

    private static TypeRuntimeWiring.Builder fetchers(TypeRuntimeWiring.Builder t, Map<String, DataFetcher<?>> map) {
        map.forEach(t::dataFetcher);
        return t;
    }

    private static Map<String, Object> src(DataFetchingEnvironment e) {
        return e.getSource();
    }

    private static IllegalStateException fail(String msg) {
        return new IllegalStateException(msg);
    }

    private static Map<String, Object> found(Map<String, Map<String, Object>> table, Object id, String msg) {
        Map<String, Object> r = table.get(id);
        if (r == null) throw fail(msg);
        return r;
    }

    private static void set(Map<String, Object> to, Map<String, Object> from) {
        from.forEach((k, v) -> {
            if (!k.equals("_id")) to.put(k, v);
        });
    }

    private static <T> List<T> ids(Map<String, Object> owner, String key, Map<String, T> table) {
        return Store.<String>list(owner, key).stream().map(table::get).filter(Objects::nonNull).toList();
    }

    private static String url(DataFetchingEnvironment e, String kind, Object id) {
        return id == null ? null : e.getGraphQlContext().get("base") + "/assets/files/" + kind + "/" + id + "?store=image";
    }

    private static Integer age(Map<String, Object> profile) {
        if (str(profile.get("birthday")).isEmpty()) return (Integer) profile.get("age");
        LocalDate born = Instant.ofEpochMilli(number(profile.get("birthday"))).atZone(ZoneId.systemDefault()).toLocalDate();
        return Period.between(born, LocalDate.now()).getYears();
    }

    private static String month(Object epochMs) {
        return Instant.ofEpochMilli(number(epochMs)).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy.MM"));
    }

    private Map<String, Object> me(DataFetchingEnvironment e) {
        Map<String, Object> u = e.getGraphQlContext().get("user");
        if (u == null) throw fail("请先登录");
        return u;
    }

    private Map<String, Object> seeker(DataFetchingEnvironment e) {
        return db.role(me(e), "jobSeeker", false);
    }

    private Map<String, Object> employer(DataFetchingEnvironment e) {
        return db.role(me(e), "employer", false);
    }

    private Map<String, Object> company(DataFetchingEnvironment e) {
        Map<String, Object> c = db.companyOf(employer(e));
        if (c == null) throw fail("请先完善店铺信息");
        return c;
    }

    private List<Map<String, Object>> newestJobs(java.util.function.Predicate<Map<String, Object>> filter) {
        return db.newestJobs().stream().filter(filter).toList();
    }

    private Object sendCode(DataFetchingEnvironment e) {
        String phone = e.getArgument("phone");
        if (str(phone).isBlank()) throw fail("请输入手机号");
        String code = String.format("%04d", db.random.nextInt(10000));
        db.codes.put(phone, new Object[]{code, System.currentTimeMillis() + 10 * 60_000});
        System.out.println("[sms] " + phone + " 验证码 " + code);
        return Map.of("code", code);
    }

    private Object login(DataFetchingEnvironment e) {
        String phone = e.getArgument("phone"), code = e.getArgument("code"), password = e.getArgument("password");
        Map<String, Object> u = db.userByPhone(phone);
        if (code != null) {
            Object[] sent = db.codes.get(phone);
            if (sent == null || !sent[0].equals(code) || (long) sent[1] < System.currentTimeMillis()) throw fail("验证码错误或已过期");
            db.codes.remove(phone);
            if (u == null) u = db.newUser(phone);
        } else if (password == null || u == null || !hash(u, password).equals(u.get("passwordHash"))) {
            throw fail("手机号或密码错误");
        }
        String token = db.randomHex(24);
        db.tokens.put(token, (String) u.get("_id"));
        return Map.of("authToken", token, "user", u);
    }

    private Object setPassword(DataFetchingEnvironment e) {
        String password = e.getArgument("password");
        if (str(password).isEmpty()) throw fail("密码不能为空");
        Map<String, Object> u = me(e);
        u.put("passwordHash", hash(u, password));
        u.put("hasPassword", true);
        return u;
    }

    private Object setAccountType(DataFetchingEnvironment e) {
        String type = e.getArgument("accountType");
        if (!"jobSeeker".equals(type) && !"employer".equals(type)) throw fail("未知的账号类型");
        Map<String, Object> u = me(e);
        u.put("isJobSeeker", type.equals("jobSeeker"));
        u.put("isEmployer", type.equals("employer"));
        db.role(u, type, true);
        return u;
    }

    private Object updateHomePage(DataFetchingEnvironment e) {
        Map<String, Object> u = me(e), profile = map(u.get("profile")), seeker = db.role(u, "jobSeeker", true);
        e.getArguments().forEach((k, v) -> (PROFILE_KEYS.contains(k) ? profile : seeker).put(k, v));
        return u;
    }

    private Object editEntry(DataFetchingEnvironment e, String key, String prefix, String missing) {
        List<Map<String, Object>> entries = list(db.role(me(e), "jobSeeker", true), key);
        Map<String, Object> entry = new LinkedHashMap<>(e.getArguments());
        // The app never sends period but shows it on the seeker's page: made from the dates.
        if (entry.get("beginAt") != null && entry.get("endAt") != null) {
            entry.putIfAbsent("period", month(entry.get("beginAt")) + "-" + month(entry.get("endAt")));
        }
        Object id = entry.get("_id");
        if (id == null) {
            entry.put("_id", db.id(prefix));
            entries.add(entry);
        } else {
            int i = entries.indexOf(entries.stream().filter(x -> x.get("_id").equals(id)).findFirst().orElseThrow(() -> fail(missing)));
            entries.set(i, entry);
        }
        return entry;
    }

    private Object jobs(DataFetchingEnvironment e) {
        String type = e.getArgument("jobTypeId"), date = e.getArgument("date");
        return page(newestJobs(j -> "public".equals(j.get("state"))
                && (str(type).isEmpty() || type.equals(j.get("jobTypeId")))
                && (date == null || number(j.get("createAt")) <= number(date))), e.getArgument("skip"));
    }

    private Object searchJobs(DataFetchingEnvironment e) {
        String k = str(e.getArgument("keyword"));
        List<Map<String, Object>> found = newestJobs(j -> "public".equals(j.get("state"))
                && Stream.of(j, db.jobType(j.get("jobTypeId")), db.companies.get(j.get("companyId"))).anyMatch(m -> m != null && str(m.get("name")).contains(k)));
        List<Map<String, Object>> companies = db.companies.values().stream().filter(c -> str(c.get("name")).contains(k)).toList();
        return Map.of("jobs", found, "companies", companies);
    }

    private Object jobSeekers(DataFetchingEnvironment e) {
        String type = e.getArgument("jobTypeId");
        return page(db.seekers.values().stream().filter(s -> str(type).isEmpty()
                || Store.<Map<String, Object>>list(s, "wantToDoJobs").stream().anyMatch(j -> type.equals(j.get("jobTypeId")))).toList(), e.getArgument("skip"));
    }

    private Object follow(Map<String, Object> owner, String key, Map<String, Object> target, boolean on) {
        List<Object> ids = list(owner, key);
        ids.remove(target.get("_id"));
        if (on) ids.add(target.get("_id"));
        return OK;
    }

    private Object updateCompany(DataFetchingEnvironment e) {
        Map<String, Object> u = me(e), emp = employer(e), c = db.companyOf(emp);
        if (c == null) {
            c = new LinkedHashMap<>();
            c.put("_id", db.id("co"));
            c.put("logo", null);
            c.put("welfare", new ArrayList<>());
            c.put("envImgs", new ArrayList<>());
            c.put("address", new LinkedHashMap<>());
            c.put("aboutUs", "");
            c.put("employerIds", new ArrayList<>(List.of(emp.get("_id"))));
            db.companies.put((String) c.get("_id"), c);
            emp.put("companyId", c.get("_id"));
        }
        Map<String, Object> args = new LinkedHashMap<>(e.getArguments());
        if ("".equals(args.get("logo"))) args.remove("logo");
        set(c, args);
        return u;
    }

    private Object updateCompanyPage(DataFetchingEnvironment e) {
        Map<String, Object> u = me(e), c = company(e), profile = map(u.get("profile"));
        e.getArguments().forEach((k, v) -> {
            switch (k) {
                case "employerName" -> profile.put("name", v);
                case "position", "gender" -> profile.put(k, v);
                case "envImgs" -> {
                    if (!"null".equals(v)) c.put(k, new ArrayList<>(Arrays.asList(new Gson().fromJson((String) v, String[].class))));
                }
                default -> c.put(k, v);
            }
        });
        return u;
    }

    private Object shopPoster(DataFetchingEnvironment e) {
        String id = e.getArgument("id");
        Map<String, Object> c = str(id).isEmpty() ? company(e) : found(db.companies, id, "店铺不存在");
        db.files.remove("ShopPoster/" + c.get("poster"));
        c.put("poster", db.saveFile("ShopPoster", Poster.shop(c, db.publicJobs(c))));
        return db.users.get(db.employers.get(Store.<String>list(c, "employerIds").get(0)).get("userId"));
    }

    private Object jobPoster(DataFetchingEnvironment e) {
        Map<String, Object> job = found(db.jobs, e.getArgument("id"), "职位不存在");
        db.files.remove("JobPoster/" + job.get("poster"));
        job.put("poster", db.saveFile("JobPoster", Poster.job(job, db.companies.get(job.get("companyId")), db.jobType(job.get("jobTypeId")))));
        return job;
    }

    private Map<String, Object> ownJob(DataFetchingEnvironment e, Object id) {
        Map<String, Object> job = found(db.jobs, id, "职位不存在");
        if (!job.get("companyId").equals(employer(e).get("companyId"))) throw fail("只能修改本店的职位");
        return job;
    }

    private Object publicJob(DataFetchingEnvironment e) {
        Map<String, Object> args = new LinkedHashMap<>(e.getArguments());
        Object id = args.remove("_id");
        Map<String, Object> job;
        if (id == null) {
            Map<String, Object> c = company(e);
            job = new LinkedHashMap<>();
            job.put("_id", null);
            job.put("companyId", c.get("_id"));
            job.put("employerId", employer(e).get("_id"));
            job.put("salary", minMax(0, 0));
            job.put("age", minMax(0, 0));
            job.put("salaryNegotiable", false);
            job.put("needNum", 0);
            job.put("describe", "");
            job.put("state", "public");
            job.put("createAt", String.valueOf(System.currentTimeMillis()));
            job.put("views", 0);
        } else {
            job = ownJob(e, id);
        }
        if (db.jobType(args.getOrDefault("jobTypeId", job.get("jobTypeId"))) == null) throw fail("请选择职位类型");
        set(job, args);
        if (id == null) {
            job.put("_id", db.id("job"));
            db.jobs.put((String) job.get("_id"), job);
        }
        return job;
    }

    private Object changeJobState(DataFetchingEnvironment e) {
        String state = e.getArgument("state");
        if (!"public".equals(state) && !"notPublic".equals(state)) throw fail("未知的职位状态");
        Map<String, Object> job = ownJob(e, e.getArgument("_id"));
        job.put("state", state);
        return job;
    }

    private Map<String, Object> chatRecord(Object employerId, Object jobSeekerId) {
        return db.chatRecords.stream().filter(r -> r.get("employerId").equals(employerId) && r.get("jobSeekerId").equals(jobSeekerId)).findFirst().orElse(null);
    }

    private Object createChatRecord(DataFetchingEnvironment e) {
        String eid = e.getArgument("employerId"), sid = e.getArgument("jobSeekerId");
        Map<String, Object> emp = found(db.employers, eid, "招聘者不存在"), seeker = found(db.seekers, sid, "求职者不存在");
        Map<String, Object> r = chatRecord(eid, sid);
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("_id", db.id("cr"));
            db.chatRecords.add(r);
        }
        set(r, e.getArguments());
        follow(emp, "chattedJobSeekerIds", seeker, true);
        follow(seeker, "chattedEmployerIds", emp, true);
        return r;
    }
}
