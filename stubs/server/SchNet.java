// Stand-in for the school's server, which cannot be had: the store and the 44 SchNet.* functions.
// Dev/test tool only, not part of the app.
package server;

import com.google.gson.*;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.*;

/**
 * The store is the seed's JSON tree (a number under "date" or in "dates" is a day offset from
 * today), changed in memory. Each function reads its data slots in the order the app sends them
 * and returns the bean as maps and lists, or throws {@link Fail}. The caller holds the lock.
 */
final class SchNet {
    /** A refused call: the envelope gets success=false and this message. */
    static final class Fail extends RuntimeException {
        Fail(String m) { super(m, null, false, false); }
    }

    private final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Random rnd = new Random();
    private int seq = 9000;
    private String[] a = {};
    private String um = "-1", base = "";
    String msg = "";

    SchNet(JsonObject seed) { db = seed; dates(db); }

    Object call(String func, String usermark, String[] slots, String base) {
        um = usermark == null || usermark.isEmpty() ? "-1" : usermark;
        a = slots;
        this.base = base;
        msg = "";
        return switch (func) {
            case "UserLogin" -> userLogin();
            case "RefreshRelaStu" -> login(parent(a(0).isEmpty() ? um : a(0)));
            case "UpdateStuHeadPic" -> headPic();
            case "GetStuMainPageData" -> mainPage(a(0));
            case "GetVisitorMainPageData" -> mainPage("");
            case "GetItemCatalogXiLie" -> m("dtitemxilie", take(where("xilie", "itemlxid", a(0)), "xilieid", 1, n(2, 15)).map(this::xilie).toList());
            case "RefreshStuTaskData" -> m("dttask", classTasks(a(1).isEmpty() ? s(stu(a(0)), "bjid") : a(1), a(0)));
            case "GetIntergalSortData" -> rank(a(0), a(1), a(2), a(3), a(4), n(5, -1));
            case "AddOpusDianZan" -> like(true);
            case "DelOpusDianZan" -> like(false);
            case "AddOpusPingLun" -> addComment();
            case "DelOpusPingLun" -> delComment();
            case "GetOpusPingLun" -> m("dtpinglun", where("comments", "mediaid", a(0)).sorted(newest("plid")).map(this::comment).toList());
            case "GetStuOpusList" -> opusList();
            case "AddStuBookQuiz" -> addBookQuiz();
            case "GetBookQuizList" -> m("dtQuiz", where("quizzes", "bookid", a(0)).map(this::quiz).toList());
            case "GetIntTestQuiz" -> m("dtQuiz", where("quizzes", "levelid", a(0)).map(this::quiz).toList());
            case "GetBookAnswerQuizData" -> bookQuizData();
            case "GetIntTestLevel" -> levels();
            case "SaveStuListenTapeTime" -> listen();
            case "RefreshCourseTaskList" -> m("dttask", where("tasks", "kid", a(0)).map(z -> task(z, a(1))).toList());
            case "GetCourseDiaryDetail" -> diary();
            case "GetDiaryList" -> m("dtkc", take(where("lessons", "bjid", a(0)).sorted(newest("kid")), "kid", 1, n(2, 10)).map(l -> put(pick(l, "kid", "jianjie"),
                    "kdate", s(l, "date"), "pic", url(s(l, "pic")), "zongjie", s(l, "content"), "zycount", (int) where("tasks", "kid", s(l, "kid")).count(),
                    "tzcount", s(l, "tztitle").isEmpty() ? 0 : 1)).toList());
            case "GetCourseTaskDetail" -> taskDetail();
            case "AddOneStuClock" -> addClock();
            case "DelOneStuClock" -> delClock();
            case "GetBookList" -> m("dtbook", take(where("books", "xilieid", a(0)), "bookid", 1, n(2, 15)).map(b -> put(pick(b, "bookid", "book", "jieshao",
                    "award_score", "award_r_fzlxid"), "isread", read(s(b, "bookid"), a(3)) ? "1" : "0", "videourl", url(s(b, "video")),
                    "coverpic", url(s(b, "cover")))).toList());
            case "AddReadBookRecord" -> readBook();
            case "GetGGYype" -> m("dtgglx", all("ggtypes").map(x -> put(pick(x, "lxid", "lxname"), "lxpic", url(s(x, "lxpic")))).toList());
            case "GetGGData" -> notices();
            case "GetGGDetail" -> noticeDetail();
            case "FindLoginPwd" -> sms("reset", a(0), true);
            case "ResetLoginPwd" -> resetPwd();
            case "UpdateLoginPwd" -> updatePwd();
            case "SendRegisterDuanXin" -> sms("reg", a(0), false);
            case "CheckRegisterPhone" -> checkRegister();
            case "UserRegister" -> register();
            case "LogoutUser" -> { parent(um).addProperty("pwd", ""); msg = "账号已注销"; yield null; }
            case "GetMyIntergalData" -> ledger();
            case "QueryExchangeGoods" -> exchanges();
            case "GetShopGoodsList" -> m("dtsp", all("goods").filter(g -> i(g, "bmid") == 0 || s(g, "bmid").equals(a(0))).map(g -> put(pick(g, "spid",
                    "jieshao", "dh_r_fzlxid", "dh_score"), "imglist", list(g, "imgs").stream().map(x -> m("imgurl", url(x))).toList())).toList());
            case "ExchangeGoods" -> exchange();
            case "RefreshMyScore" -> m("myjifen", "" + balance(s(stu(a(0)), "stuid"), 1), "myjinbi", "" + balance(a(0), 2));
            case "GetStuPeriodData" -> attendance();
            default -> throw new Fail("未知的接口: SchNet." + func);
        };
    }

    String lastCode(String phone) { return codes.getOrDefault("reg" + phone, codes.get("reset" + phone)); }


    private static String day(int offset) { return LocalDate.now().plusDays(offset).toString(); }
    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    private static void dates(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) dates(x);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (en.getKey().equals("date") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) en.setValue(new JsonPrimitive(day(v.getAsInt())));
            else if (en.getKey().equals("dates")) {
                JsonArray r = new JsonArray();
                for (JsonElement x : v.getAsJsonArray()) r.add(x.getAsJsonPrimitive().isNumber() ? day(x.getAsInt()) : x.getAsString());
                en.setValue(r);
            } else dates(v);
        }
    }

    private JsonArray t(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }
    private Stream<JsonObject> all(String name) { return StreamSupport.stream(t(name).spliterator(), false).map(JsonElement::getAsJsonObject); }
    /** An empty v matches nothing. */
    private Stream<JsonObject> where(String name, String k, Object v) {
        String w = String.valueOf(v);
        return all(name).filter(o -> !w.isEmpty() && s(o, k).equals(w));
    }
    private Optional<JsonObject> find(String name, String k, Object v) { return where(name, k, v).findFirst(); }
    private JsonObject get(String name, String k, Object v, String what) { return find(name, k, v).orElseThrow(() -> new Fail(what + "不存在")); }
    private void add(String name, Object row) { t(name).add(new Gson().toJsonTree(row)); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static int i(JsonObject o, String k) {
        try { return new java.math.BigDecimal(s(o, k)).intValue(); } catch (NumberFormatException x) { return 0; }
    }
    private static List<String> list(JsonObject o, String k) {
        List<String> r = new ArrayList<>();
        if (o.get(k) instanceof JsonArray arr) for (JsonElement e : arr) r.add(e.getAsString());
        return r;
    }
    private static boolean has(JsonObject o, String k, Object v) { return list(o, k).contains(String.valueOf(v)); }
    static Map<String, Object> m(Object... kv) { return put(new LinkedHashMap<>(), kv); }
    private static Map<String, Object> put(Map<String, Object> r, Object... kv) {
        for (int j = 0; j < kv.length; j += 2) r.put((String) kv[j], kv[j + 1]);
        return r;
    }
    private static Map<String, Object> pick(JsonObject o, String... ks) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : ks) r.put(k, o.get(k));
        return r;
    }
    private String url(String f) { return f.isEmpty() || f.startsWith("http") ? f : base + "/files/" + f; }
    private String a(int k) { return k < a.length ? a[k].trim() : ""; }
    private int n(int k, int def) {
        try { return Integer.parseInt(a(k)); } catch (NumberFormatException x) { return def; }
    }
    /** Leaves out the ids in the csv slot, keeps at most size rows (<= 0: all). */
    private Stream<JsonObject> take(Stream<JsonObject> rows, String id, int csvSlot, int size) {
        Set<String> skip = new HashSet<>(Arrays.asList(a(csvSlot).split("\\s*,\\s*")));
        rows = rows.filter(o -> !skip.contains(s(o, id)));
        return size > 0 ? rows.limit(size) : rows;
    }
    /** The slots from k on joined back with "|" (the app does not escape "|" inside a text). */
    private String rest(int k) { return k < a.length ? String.join("|", Arrays.copyOfRange(a, k, a.length)).trim() : ""; }
    private static Comparator<JsonObject> newest(String id) {
        return Comparator.comparing((JsonObject o) -> s(o, "date")).thenComparingInt(o -> i(o, id)).reversed();
    }
    private static Comparator<JsonObject> hot() {
        return Comparator.comparingInt((JsonObject o) -> -list(o, "likes").size()).thenComparing(newest("mediaid"));
    }
    /** JSON from the app, also when its quotes come as backticks (`` for ', ` for "). */
    private static JsonElement lenient(String j) {
        if (j.indexOf('"') < 0) j = j.replace("``", "'").replace("`", "\"");
        try { return JsonParser.parseString(j); } catch (JsonParseException e) { return JsonNull.INSTANCE; }
    }


    private JsonObject stu(Object id) { return get("students", "stuid", id, "学生"); }
    private JsonObject cls(JsonObject st) { return find("classes", "bjid", s(st, "bjid")).orElse(new JsonObject()); }
    private JsonObject campus(JsonObject st) { return find("campuses", "bmid", s(cls(st), "bmid")).orElse(new JsonObject()); }
    private JsonObject parent(String jzid) {
        return find("parents", "jzid", jzid).filter(p -> !s(p, "pwd").isEmpty()).orElseThrow(() -> new Fail("请先登录"));
    }
    /** The student, if the asking parent (usermark) is logged in and has this student. */
    private JsonObject mine(String stuid) {
        if (!has(parent(um), "stus", stuid)) throw new Fail("无权操作该学生");
        return stu(stuid);
    }
    private JsonObject byPhone(String phone) { return find("parents", "phone", phone).orElseThrow(() -> new Fail("该手机号未在学校登记")); }
    private String nextTime(JsonObject c) {
        String t = s(c, "sksj");
        return (s(c, "date") + " " + t.substring(t.indexOf(' ') + 1)).trim();
    }
    private Map<String, Object> who(Map<String, Object> r, JsonObject st) {
        return put(r, "stuid", i(st, "stuid"), "stuname", s(st, "stuname"), "stuheadpic", url(s(st, "headpic")), "bj", i(cls(st), "bj"), "bm", s(campus(st), "bm"));
    }

    private Map<String, Object> stuDto(JsonObject st) {
        JsonObject c = cls(st), b = campus(st);
        LocalDate bd = LocalDate.parse(s(st, "birthday")), today = LocalDate.now(), next = bd.withYear(today.getYear());
        if (next.isBefore(today)) next = next.plusYears(1);
        return put(who(new LinkedHashMap<>(), st), "bj", s(c, "bj"), "birthday", s(st, "birthday"), "age", Period.between(bd, today).getYears() + "岁",
                "tobirthdayday", "距生日" + ChronoUnit.DAYS.between(today, next) + "天", "bjid", i(st, "bjid"), "sksj", s(c, "sksj"),
                "xcsksj", nextTime(c), "dqid", i(b, "dqid"), "bmid", i(b, "bmid"));
    }
    private Object login(JsonObject p) { return m("jzid", s(p, "jzid"), "dtstu", list(p, "stus").stream().map(this::stu).map(this::stuDto).toList()); }

    private Object userLogin() {
        JsonObject p = find("parents", "phone", a(0)).filter(x -> !s(x, "pwd").isEmpty()).orElseThrow(() -> new Fail("账号不存在或未激活"));
        if (!s(p, "pwd").equals(a(1))) throw new Fail("密码错误");
        return login(p);
    }

    private Object headPic() {
        JsonObject st = mine(a(0));
        if (a(1).isEmpty() || a(1).equals("null")) throw new Fail("头像上传失败");
        st.addProperty("headpic", a(1));
        msg = "头像已更新";
        return login(parent(um));
    }

    /** No SMS gateway: the code is kept and written to the log. */
    private Object sms(String kind, String phone, boolean mustBeActive) {
        boolean active = !s(byPhone(phone), "pwd").isEmpty();
        if (active != mustBeActive) throw new Fail(active ? "该手机号已激活，请直接登录" : "该手机号尚未激活");
        String c = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(kind + phone, c);
        System.out.println("[SMS] to " + phone + ": code " + c);
        msg = "验证码已发送";
        return null;
    }
    private void code(String kind, String phone, String c) {
        if (c.isEmpty() || !c.equals(codes.get(kind + phone))) throw new Fail("验证码错误");
    }
    private void setPwd(JsonObject p, String pwd) {
        if (pwd.isEmpty()) throw new Fail("请输入新密码");
        p.addProperty("pwd", pwd);
    }

    private Object resetPwd() {
        JsonObject p = byPhone(a(0));
        code("reset", a(0), a(1));
        setPwd(p, a(2));
        codes.remove("reset" + a(0));
        msg = "密码已重置";
        return null;
    }

    private Object updatePwd() {
        JsonObject p = parent(a(0).isEmpty() ? um : a(0));
        if (!s(p, "pwd").equals(a(1))) throw new Fail("原密码错误");
        setPwd(p, a(2));
        msg = "密码已修改";
        return null;
    }

    private Object stuinfo(JsonObject p) {
        return m("stuinfo", list(p, "stus").stream().map(this::stu).map(st -> m("stuid", s(st, "stuid"), "stuname", s(st, "stuname"),
                "bm", s(campus(st), "bm"), "banji", s(cls(st), "bj") + "班")).toList());
    }
    private JsonObject inactive(String phone) {
        JsonObject p = byPhone(phone);
        if (!s(p, "pwd").isEmpty()) throw new Fail("该手机号已激活，请直接登录");
        return p;
    }

    private Object checkRegister() {
        JsonObject p = inactive(a(0));
        code("reg", a(0), a(1));
        codes.put("ok" + a(0), "1");
        return stuinfo(p);
    }

    private Object register() {
        JsonObject p = inactive(a(0));
        if (!codes.containsKey("ok" + a(0))) throw new Fail("请先验证手机号");
        List<String> ids = Arrays.asList(a(3).split("\\s*,\\s*"));
        JsonArray stus = new JsonArray();
        list(p, "stus").stream().filter(ids::contains).forEach(stus::add);
        if (stus.size() == 0) throw new Fail("没有可激活的学生");
        setPwd(p, a(1));
        p.add("stus", stus);
        p.addProperty("name", a(2));
        codes.keySet().removeIf(k -> k.endsWith(a(0)));
        msg = "激活成功";
        return stuinfo(p);
    }


    private int balance(String stuid, int kind) {
        return where("ledger", "stuid", stuid).filter(l -> i(l, "fzlx") == kind).mapToInt(l -> i(l, "score")).sum();
    }
    /** Positive entries in period 1 = last 7 days, 2 = last 30 days, else all. */
    private int earned(String stuid, String kind, String period) {
        String from = period.equals("1") ? day(-6) : period.equals("2") ? day(-29) : "";
        return where("ledger", "stuid", stuid).filter(l -> s(l, "fzlx").equals(kind) && i(l, "score") > 0 && s(l, "date").compareTo(from) >= 0)
                .mapToInt(l -> i(l, "score")).sum();
    }

    /** Kind 1 points, 2 coins; in a class (bjid), else a campus (bmid), else all. */
    private Map<String, Object> rank(String kind, String stuid, String bjid, String bmid, String period, int size) {
        List<JsonObject> sts = all("students").filter(st -> !bjid.isEmpty() ? s(st, "bjid").equals(bjid)
                : bmid.isEmpty() || s(campus(st), "bmid").equals(bmid)).collect(Collectors.toList());
        Map<String, Integer> sc = new HashMap<>();
        for (JsonObject st : sts) sc.put(s(st, "stuid"), earned(s(st, "stuid"), kind, period));
        sts.sort(Comparator.comparingInt((JsonObject st) -> -sc.get(s(st, "stuid"))).thenComparingInt(st -> i(st, "stuid")));
        List<Object> rows = new ArrayList<>();
        String mysort = "-";
        for (int r = 0; r < sts.size(); r++) {
            JsonObject st = sts.get(r);
            if (s(st, "stuid").equals(stuid)) mysort = "" + (r + 1);
            if (size <= 0 || r < size) rows.add(m("stuid", i(st, "stuid"), "stu", s(st, "stuname"), "headpic", url(s(st, "headpic")),
                    "bj", i(cls(st), "bj"), "bm", s(campus(st), "bm"), "score", "" + sc.get(s(st, "stuid")), "sort", "" + (r + 1)));
        }
        return m("myscore", "" + earned(stuid, kind, period), "mysort", mysort, "dtscoresort", rows);
    }

    private Object ledger() {
        String sid = s(stu(a(0)), "stuid");
        int size = Math.max(1, n(3, 10)), page = Math.max(1, n(2, 1));
        List<?> rows = where("ledger", "stuid", sid).sorted(Comparator.comparing((JsonObject l) -> s(l, "date")).reversed())
                .skip((long) (page - 1) * size).limit(size).map(l -> m("r_itemtype", s(l, "type") + (i(l, "fzlx") == 2 ? "（金币）" : "（积分）"),
                        "changerq", s(l, "date"), "changescore", (i(l, "score") > 0 ? "+" : "") + i(l, "score"), "px", i(l, "fzlx"))).toList();
        return m("jifenscore", "" + balance(sid, 1), "jinbiscore", "" + balance(sid, 2), "dtfzchangedata", rows);
    }

    private Object exchange() {
        JsonObject st = mine(a(1)), g = get("goods", "spid", a(2), "商品");
        if (i(g, "bmid") != 0 && !s(g, "bmid").equals(s(campus(st), "bmid"))) throw new Fail("该商品不在本校区");
        int kind = i(g, "dh_r_fzlxid"), price = i(g, "dh_score");
        if (balance(s(st, "stuid"), kind) < price) throw new Fail(kind == 1 ? "积分不足" : "金币不足");
        String time = now();
        add("ledger", m("stuid", i(st, "stuid"), "fzlx", kind, "date", time, "type", "兑换" + s(g, "jieshao"), "score", -price));
        add("exchanges", m("exchangeid", ++seq, "stuid", i(st, "stuid"), "spid", i(g, "spid"), "date", time, "fzlx", kind, "score", price, "received", 0));
        msg = "兑换成功";
        return null;
    }

    private Object exchanges() {
        return m("dtdhsp", take(where("exchanges", "stuid", a(0)).sorted(newest("exchangeid")), "exchangeid", 1, n(2, 10)).map(x -> {
            JsonObject g = find("goods", "spid", s(x, "spid")).orElse(new JsonObject());
            List<String> imgs = list(g, "imgs");
            return m("exchangeid", i(x, "exchangeid"), "imgurl", imgs.isEmpty() ? "" : url(imgs.get(0)), "dhtime", s(x, "date"),
                    "dh_score", (double) i(x, "score"), "dh_r_fzlxid", i(x, "fzlx"), "isreceive", i(x, "received"), "jieshao", s(g, "jieshao"));
        }).toList());
    }

    /** yukecount: lessons left (stored); wenkecount: lessons attended. */
    private Object attendance() {
        JsonObject st = stu(a(0));
        List<?> rows = take(where("attendance", "stuid", a(0)).sorted(newest("kcid")), "kcid", 1, n(3, 10)).map(k -> put(pick(k, "kcid", "xl",
                "kqstate", "ksstate"), "kqremark", s(k, "kqremark"), "stuid", i(st, "stuid"), "stuname", s(st, "stuname"), "kcdate", s(k, "date"),
                "bmname", s(campus(st), "bm"), "cnum", s(cls(st), "bj") + "班")).toList();
        return m("yukecount", i(st, "yuke"), "wenkecount", (int) where("attendance", "stuid", a(0)).filter(k -> s(k, "kqstate").equals("出勤")).count(),
                "dtkaoqin", rows);
    }


    private Object mainPage(String sid) {
        Map<String, Object> r = m("stuname", "", "myjifen", "0", "myjinbi", "0", "myscore", "0", "mysort", "-", "nextcoursetime", "",
                "newnoicemsgcount", 0, "myRecentlyOpusCount", "", "dttask", List.of(), "dtscoresort", List.of());
        r.put("dttop5opus", all("opus").sorted(hot()).limit(5).map(o -> opus(o, sid)).toList());
        List<JsonObject> lx = all("itemlx").toList();
        r.put("dtitemlx", lx.stream().map(x -> pick(x, "itemlx", "itemlxid")).toList());
        r.put("dtitemxilie", lx.isEmpty() ? List.of() : where("xilie", "itemlxid", s(lx.get(0), "itemlxid")).limit(4).map(this::xilie).toList());
        if (sid.isEmpty()) return r;
        JsonObject st = stu(sid), b = campus(st);
        String bj = a(1).isEmpty() ? s(st, "bjid") : a(1), bm = a(2).isEmpty() ? s(b, "bmid") : a(2), dq = a(3).isEmpty() ? s(b, "dqid") : a(3);
        r.putAll(rank("1", sid, bj, "", "1", -1));
        return put(r, "stuname", s(st, "stuname"), "myjifen", "" + balance(sid, 1), "myjinbi", "" + balance(sid, 2),
                "nextcoursetime", nextTime(cls(st)), "dttask", classTasks(bj, sid),
                "myRecentlyOpusCount", "" + where("opus", "stuid", sid).filter(o -> s(o, "date").compareTo(day(-6)) >= 0).count(),
                "newnoicemsgcount", (int) all("notices").filter(x -> visible(x, dq, bm) && !has(x, "read", um)).count());
    }

    private Map<String, Object> xilie(JsonObject x) {
        return put(pick(x, "xilieid", "xilie", "jieshao"), "picurl", url(s(x, "pic")), "bookcount", (int) where("books", "xilieid", s(x, "xilieid")).count());
    }


    private Map<String, Object> opus(JsonObject o, String viewer) {
        return who(put(pick(o, "mediaid", "content"), "mediaurl", url(s(o, "media")), "dzcount", list(o, "likes").size(), "createtime", s(o, "date"),
                "plcount", (int) where("comments", "mediaid", s(o, "mediaid")).count(), "myisdz", has(o, "likes", viewer) ? 1 : 0,
                "r_clockid", i(o, "clockid")), stu(s(o, "stuid")));
    }

    private Object opusList() {
        String sid = a(0), bj = a(1), bm = a(2);
        Stream<JsonObject> rows = all("opus").filter(o -> {
            JsonObject st = stu(s(o, "stuid"));
            return (sid.isEmpty() || s(st, "stuid").equals(sid)) && (bj.isEmpty() || s(st, "bjid").equals(bj)) && (bm.isEmpty() || s(campus(st), "bmid").equals(bm));
        }).sorted(a(3).equals("2") ? hot() : newest("mediaid"));
        return m("dtopus", take(rows, "mediaid", 4, n(6, 10)).map(o -> opus(o, a(5))).toList());
    }

    private Object like(boolean add) {
        String sid = s(mine(a(2)), "stuid");
        JsonObject x = a(1).isEmpty() ? get("opus", "mediaid", a(0), "作品") : get("comments", "plid", a(1), "评论");
        if (has(x, "likes", sid) == add) throw new Fail(add ? "已经点过赞了" : "还没有点赞");
        JsonArray likes = x.getAsJsonArray("likes");
        if (add) likes.add(sid);
        else for (int j = likes.size() - 1; j >= 0; j--) if (likes.get(j).getAsString().equals(sid)) likes.remove(j);
        return null;
    }

    private Map<String, Object> comment(JsonObject c) {
        return who(put(pick(c, "plid", "plcontent"), "r_mediaid", i(c, "mediaid"), "dzcount", list(c, "likes").size(), "createtime", s(c, "date"),
                "myisdz", has(c, "likes", a(1)) ? 1 : 0), stu(s(c, "stuid")));
    }

    private Object addComment() {
        JsonObject st = mine(a(1)), o = get("opus", "mediaid", a(0), "作品");
        if (rest(2).isEmpty()) throw new Fail("评论内容不能为空");
        add("comments", m("plid", ++seq, "mediaid", i(o, "mediaid"), "stuid", i(st, "stuid"), "plcontent", rest(2), "date", now(), "likes", List.of()));
        return null;
    }

    private Object delComment() {
        JsonObject c = get("comments", "plid", a(0), "评论");
        if (!a(1).isEmpty() && !s(c, "mediaid").equals(a(1))) throw new Fail("评论不存在");
        mine(s(c, "stuid"));
        t("comments").remove(c);
        return null;
    }


    private Map<String, Object> task(JsonObject z, String stuid) {
        int all = list(z, "dates").size();
        int done = (int) where("clocks", "zyid", s(z, "zyid")).filter(c -> s(c, "stuid").equals(stuid)).map(c -> s(c, "date").substring(0, 10)).distinct().count();
        return put(pick(z, "zyid", "zytypeid", "zytype", "zycontent", "remark"), "kid", s(z, "kid"), "r_kid", i(z, "kid"),
                "zongdays", all, "donedays", done, "zyisdone", done >= all ? 1 : 0);
    }
    private List<Object> classTasks(String bjid, String stuid) {
        return where("lessons", "bjid", bjid).sorted(newest("kid")).flatMap(l -> where("tasks", "kid", s(l, "kid"))).map(z -> (Object) task(z, stuid)).toList();
    }

    private Object diary() {
        JsonObject l = get("lessons", "kid", a(0), "课程");
        List<Object> ms = new ArrayList<>();
        for (JsonElement e : l.getAsJsonArray("media")) ms.add(put(pick(e.getAsJsonObject(), "mid", "mremark"), "mname", url(s(e.getAsJsonObject(), "mname")), "mindex", ms.size()));
        return m("kdate", s(l, "date"), "pic", url(s(l, "pic")), "content", s(l, "content"), "tz_titlle", s(l, "tztitle"),
                "tz_content", s(l, "tztext"), "dttask", where("tasks", "kid", a(0)).map(z -> task(z, a(2))).toList(), "dtkcmedia", ms);
    }

    private Object listen() {
        JsonObject st = mine(a(1));
        get("lessons", "kid", a(0), "课程");
        add("listens", m("kid", a(0), "stuid", i(st, "stuid"), "date", now()));
        return null;
    }

    private static int ftype(String f) {
        String x = f.toLowerCase();
        return x.matches(".*\\.(png|jpe?g|gif|webp|bmp|heic)") ? 0 : x.matches(".*\\.(mp4|mov|3gp|avi|mkv|m4v)") ? 2 : 3;
    }
    private List<Object> files(JsonObject o, int item) {
        List<String> names = list(o, "files");
        List<Object> r = new ArrayList<>();
        for (int j = 0; j < names.size(); j++) r.add(m("fileid", item * 10 + j + 1, "filepath", url(names.get(j)), "filetype", ftype(names.get(j)),
                "r_itemid", item, "showindex", j, "showname", names.get(j).replaceAll(".*/", "")));
        return r;
    }
    private Map<String, Object> rating(JsonObject c) {
        JsonObject r = c.getAsJsonObject("rating");
        String lv = s(r, "pingji");
        return m("pfid", i(r, "pfid"), "pfcontent", s(r, "content"), "pingji", lv, "r_dkid", i(c, "dkid"), "pigaifile", files(r, i(r, "pfid")),
                "pingjicolor", lv.equals("优") ? "#15A05F" : lv.equals("良") ? "#3A7BD5" : lv.equals("中") ? "#F5A623" : "#EB5928");
    }
    private Map<String, Object> clock(JsonObject c) {
        JsonObject st = stu(s(c, "stuid"));
        return put(pick(c, "dkid", "dkcontent"), "dkdate", s(c, "date"), "islatedk", i(c, "late"), "r_sutid", i(c, "stuid"), "stu", s(st, "stuname"),
                "stuheadpic", url(s(st, "headpic")), "dtpigaiDTO", c.has("rating") ? rating(c) : null, "dakafile", files(c, i(c, "dkid")));
    }

    /** One task on one date (default: its latest date up to today); the dates listed are those begun, newest first. */
    private Object taskDetail() {
        JsonObject z = get("tasks", "zyid", a(0), "作业");
        String sid = a(2), today = day(0);
        List<String> ds = list(z, "dates");
        List<String> open = ds.stream().filter(x -> x.compareTo(today) <= 0).sorted(Comparator.reverseOrder()).toList();
        String d = !a(3).isEmpty() ? a(3) : !open.isEmpty() ? open.get(0) : ds.isEmpty() ? today : ds.get(0);
        if (find("students", "stuid", sid).isPresent() && !has(z, "looks", sid)) z.getAsJsonArray("looks").add(sid);
        List<JsonObject> cs = where("clocks", "zyid", a(0)).filter(c -> s(c, "date").startsWith(d)).sorted(newest("dkid")).toList();
        Set<String> done = cs.stream().map(c -> s(c, "stuid")).collect(Collectors.toSet());
        String bj = s(find("lessons", "kid", s(z, "kid")).orElse(null), "bjid");
        List<String> missing = where("students", "bjid", bj).filter(st -> !done.contains(s(st, "stuid"))).map(st -> s(st, "stuname")).toList();
        return m("lookcount", "" + list(z, "looks").size(), "submitcount", "" + done.size(), "nosubmint", "" + missing.size(),
                "correct", "" + cs.stream().filter(c -> c.has("rating")).count(), "strnosavestu", String.join("、", missing),
                "dtotherdate", (open.isEmpty() && !ds.isEmpty() ? List.of(d) : open).stream().map(x -> m("dkdate", x)).toList(), "dttaskfile", files(z, i(z, "zyid")),
                "dtpigai", cs.stream().filter(c -> c.has("rating")).map(this::rating).toList(),
                "dtmydaka", cs.stream().filter(c -> s(c, "stuid").equals(sid)).map(this::clock).toList(),
                "dtohterdaka", cs.stream().filter(c -> !s(c, "stuid").equals(sid)).map(this::clock).toList());
    }

    /** Checks in on the latest open task date not yet done; a video also becomes a work. */
    private Object addClock() {
        if (a.length > 4) a = new String[]{String.join("|", Arrays.copyOf(a, a.length - 3)), a[a.length - 3], a[a.length - 2], a[a.length - 1]};
        JsonObject st = mine(a(1)), z = get("tasks", "zyid", a(2), "作业");
        List<String> names = new ArrayList<>();
        JsonElement fs = lenient(a(3));
        if (fs.isJsonArray()) for (JsonElement e : fs.getAsJsonArray()) names.add(e.isJsonObject() ? s(e.getAsJsonObject(), "filename") : e.getAsString());
        else names.addAll(Arrays.asList(a(3).split(",")));
        names.removeIf(x -> x.isBlank() || x.equals("null"));
        if (a(0).isEmpty() && names.isEmpty()) throw new Fail("请填写打卡内容或上传文件");
        String today = day(0), sid = s(st, "stuid");
        Set<String> done = where("clocks", "zyid", a(2)).filter(c -> s(c, "stuid").equals(sid)).map(c -> s(c, "date").substring(0, 10)).collect(Collectors.toSet());
        List<String> open = list(z, "dates").stream().filter(x -> x.compareTo(today) <= 0).toList();
        String d = open.stream().filter(x -> !done.contains(x)).reduce((x, y) -> y).orElseThrow(() -> new Fail(open.isEmpty() ? "作业还未开始" : "已经打过卡了"));
        int dkid = ++seq;
        add("clocks", m("dkid", dkid, "zyid", i(z, "zyid"), "stuid", i(st, "stuid"), "date", d + now().substring(10), "dkcontent", a(0),
                "files", names, "late", d.compareTo(today) < 0 ? 1 : 0));
        names.stream().filter(x -> ftype(x) == 2).findFirst().ifPresent(v -> add("opus", m("mediaid", ++seq, "stuid", i(st, "stuid"),
                "date", now(), "media", v, "content", a(0), "clockid", dkid, "likes", List.of())));
        msg = "打卡成功";
        return null;
    }

    private Object delClock() {
        JsonObject c = get("clocks", "dkid", a(0), "打卡");
        if (!s(c, "stuid").equals(a(1))) throw new Fail("打卡不存在");
        mine(a(1));
        t("clocks").remove(c);
        all("opus").filter(o -> s(o, "clockid").equals(a(0))).toList().forEach(o -> t("opus").remove(o));
        return null;
    }


    private boolean read(String bookid, String stuid) { return where("reads", "bookid", bookid).anyMatch(r -> s(r, "stuid").equals(stuid)); }

    /** Awards the book's own points once per book and student; the reply is the book's name (the app titles its video with it). */
    private Object readBook() {
        JsonObject st = mine(a(1)), b = get("books", "bookid", a(0), "绘本");
        int kind = i(b, "award_r_fzlxid"), score = i(b, "award_score");
        msg = "已经领取过奖励";
        if (!read(a(0), s(st, "stuid"))) {
            add("reads", m("bookid", i(b, "bookid"), "stuid", i(st, "stuid")));
            add("ledger", m("stuid", i(st, "stuid"), "fzlx", kind, "date", now(), "type", "阅读《" + s(b, "book") + "》", "score", score));
            msg = "获得" + score + (kind == 2 ? "金币" : "积分");
        }
        return s(b, "book");
    }

    private Map<String, Object> quiz(JsonObject q) {
        List<Object> os = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            os.add(put(pick(o, "optionitem", "testcontent", "isright"), "r_quizid", i(q, "quizid"), "audiourl", url(s(o, "audio")), "imageurl", url(s(o, "image"))));
        }
        return put(pick(q, "quizid", "textcontent"), "audiourl", url(s(q, "audio")), "imageurl", url(s(q, "image")), "options", os);
    }

    private Object addBookQuiz() {
        JsonObject st = mine(a(1)), b = get("books", "bookid", a(0), "绘本");
        JsonElement ans = lenient(rest(2));
        if (!ans.isJsonArray()) throw new Fail("答案格式错误");
        Map<String, String> pick = new HashMap<>();
        for (JsonElement e : ans.getAsJsonArray()) if (e.isJsonObject()) pick.put(s(e.getAsJsonObject(), "quizid"), s(e.getAsJsonObject(), "option"));
        int right = (int) where("quizzes", "bookid", a(0)).filter(q -> pick.containsKey(s(q, "quizid"))).flatMap(q -> StreamSupport.stream(
                q.getAsJsonArray("options").spliterator(), false).map(o -> (JsonObject) o).filter(o -> i(o, "isright") == 1
                && (s(o, "optionitem").equals(pick.get(s(q, "quizid"))) || s(o, "testcontent").equals(pick.get(s(q, "quizid")))))).count();
        add("quizResults", m("bookid", i(b, "bookid"), "stuid", i(st, "stuid"), "right", right, "date", now()));
        msg = "答对" + right + "题";
        return null;
    }

    private Object bookQuizData() {
        JsonObject b = get("books", "bookid", a(0), "绘本");
        List<JsonObject> rs = where("quizResults", "bookid", a(0)).filter(r -> s(r, "stuid").equals(a(1))).sorted(newest("right")).toList();
        return m("testcount", "" + rs.size(), "maxrightcount", "" + rs.stream().mapToInt(r -> i(r, "right")).max().orElse(0),
                "awardscore", s(b, "award_score"), "quizcount", "" + where("quizzes", "bookid", a(0)).count(),
                "dttest", rs.stream().map(r -> m("rightcount", s(r, "right"), "quiztime", s(r, "date"))).toList());
    }

    /** isfinsh: passed by one of the asking parent's students (stored; the app sends no level results). */
    private Object levels() {
        Set<String> done = new HashSet<>();
        find("parents", "jzid", um).ifPresent(p -> list(p, "stus").forEach(id -> find("students", "stuid", id).ifPresent(st -> done.addAll(list(st, "levels")))));
        return m("dtlevel", all("levels").map(l -> put(pick(l, "levelid", "level"), "mainaudio", url(s(l, "audio")), "isfinsh", done.contains(s(l, "levelid")))).toList());
    }


    private static boolean visible(JsonObject x, String dqid, String bmid) {
        return (i(x, "dqid") == 0 || s(x, "dqid").equals(dqid)) && (i(x, "bmid") == 0 || s(x, "bmid").equals(bmid));
    }

    private Object notices() {
        String lx = a(2);
        Stream<JsonObject> rows = all("notices").filter(x -> visible(x, a(0), a(1)) && (lx.isEmpty() || lx.equals("-1") || s(x, "lxid").equals(lx))).sorted(newest("ggid"));
        return m("dtgg", take(rows, "ggid", 3, n(4, 10)).map(x -> put(pick(x, "ggid", "title"), "ggdate", s(x, "date"),
                "lxname", s(find("ggtypes", "lxid", s(x, "lxid")).orElse(null), "lxname"), "picurl", url(s(x, "pic")), "islook", has(x, "read", um) ? 1 : 0)).toList());
    }

    /** Quotes go out as backticks (' as ``, " as `), which the app turns back. */
    private Object noticeDetail() {
        JsonObject x = get("notices", "ggid", a(0), "公告");
        if (!um.equals("-1") && !has(x, "read", um)) x.getAsJsonArray("read").add(um);
        return s(x, "html").replace("'", "``").replace("\"", "`");
    }
}
