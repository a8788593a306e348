// Stand-in for the app's HTTP backend (http://server.example:82/smartresto/<name>.php), written
// from the app's own callers (libUrl's URLs and the screens that send them): one in-memory state
// for users, categories, friends, projects, members, jobs, claims, templates and mood entries. The
// chat WebSocket (serverChat) reads the same state. Every reply is the envelope
// {"request","data","dialog","message"}, computed from the state.
package standin;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class serverApi {
    static final Object lock = new Object();

    static class user { int id; String email, password, name, role; List<Integer> friends = new ArrayList<>(); }
    static class category { int id, owner, visibility, edit; String name; }
    static class job { int id, categoryId, stockInit, stock; String name, desc, categoryName = ""; }
    static class member { int level; boolean archived; }
    static class detail { int id, jobId, load; String itemName; }
    static class claim {
        int id, claimer; String status, note, updated;
        List<detail> details = new ArrayList<>(); JsonArray history = new JsonArray();
    }
    static class project {
        String doNumber, name;
        Map<Integer, member> members = new LinkedHashMap<>();
        List<job> jobs = new ArrayList<>(); List<claim> claims = new ArrayList<>();
        JsonArray chat = new JsonArray();
    }
    static class template { int id, creator; String code, name, desc, codename; List<job> jobs = new ArrayList<>(); }
    static class mood { int id, user; String plugin, timestamp, content; }

    static final Map<Integer, user> users = new LinkedHashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<Integer, category> categories = new LinkedHashMap<>();
    static final Map<String, project> projects = new LinkedHashMap<>();
    static final Map<Integer, template> templates = new LinkedHashMap<>();
    static final List<mood> moods = new ArrayList<>();
    static int nextId = 1;
    static final SecureRandom random = new SecureRandom();

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Loads the seeded templates; nothing in the app creates them. */
    static void loadTemplates(Path file) throws IOException {
        JsonArray list = Json.parse(Files.readString(file)).asObject().get("templates").asArray();
        for (JsonValue v : list) {
            JsonObject o = v.asObject();
            template t = new template();
            t.id = o.getInt("template_id", 0);
            t.code = o.getString("template_code", "");
            t.name = o.getString("template_name", "");
            t.desc = o.getString("template_desc", "");
            t.creator = o.getInt("template_creator", 0);
            t.codename = o.getString("template_codename", "");
            for (JsonValue jv : o.get("jobs").asArray()) {
                JsonObject jo = jv.asObject();
                job j = new job();
                j.id = nextId++;
                j.name = jo.getString("name", "");
                j.desc = jo.getString("desc", "");
                j.categoryName = jo.getString("category", "");
                j.stockInit = jo.getInt("stock_init", 1);
                t.jobs.add(j);
            }
            templates.put(t.id, t);
        }
    }

    // ---- transport ----------------------------------------------------------------------------

    static Map<String, String> decodeParams(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                m.put(k, v); // a stray '%' that starts no escape is kept as it came
            }
        }
        return m;
    }

    /**
     * The J bodies are built with String.format and not escaped, so a typed line break lands raw
     * inside a string: escape control characters inside strings, then parse strictly.
     */
    static JsonObject parseLenient(String body) {
        StringBuilder b = new StringBuilder();
        boolean inString = false, escaped = false;
        for (char c : body.toCharArray()) {
            if (inString && c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
                escaped = false;
                continue;
            }
            if (inString && !escaped && c == '"') inString = false;
            else if (!inString && c == '"') inString = true;
            escaped = inString && !escaped && c == '\\';
            b.append(c);
        }
        return Json.parse(b.toString()).asObject();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> p = decodeParams(ex.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) p.putAll(decodeParams(body));
        String reply;
        int code = 200;
        synchronized (lock) {
            try {
                JsonObject r = dispatch(name, p, body);
                if (r == null) {
                    code = 404;
                    r = fail("Unknown endpoint " + path);
                }
                reply = r.toString();
            } catch (NumberFormatException e) {
                reply = fail("A number was expected: " + e.getMessage()).toString();
            } catch (RuntimeException e) { // broken JSON, a missing key or a value of another type
                reply = fail("The request could not be read: " + e).toString();
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static JsonObject ok(String dialog, String message, JsonValue data) {
        return new JsonObject().add("request", "success").add("data", data).add("dialog", dialog).add("message", message);
    }

    static JsonObject fail(String message) {
        return new JsonObject().add("request", "fail").add("data", new JsonArray()).add("dialog", "Information").add("message", message);
    }

    static int num(Map<String, String> p, String key) { return Integer.parseInt(p.getOrDefault(key, "").trim()); }

    static JsonObject dispatch(String name, Map<String, String> p, String body) {
        switch (name) {
            case "postRegAdmin": return register(p);
            case "postLogin": return login(p);
            case "retrievePassword": return retrievePassword(p);
            case "changePassTok": return changePassword(p);
            case "getProjects": return listProjects(num(p, "user_id"), false);
            case "getArchive": return listProjects(num(p, "user_id"), true);
            case "postCreateProject": return createProject(parseLenient(body));
            case "getVendorMenu": return projectJobs(p.get("do_number"));
            case "getPrjInfo": return projectInfo(p.get("project_code"));
            case "getClaimList": return claimList(p.get("project_code"));
            case "claimOrder": return claimOrder(parseLenient(body));
            case "crudProject": return crudProject(parseLenient(body));
            case "postArchive": return archive(num(p, "user_id"), p.get("project_code"), p.get("opt"));
            case "getTemplate": return listTemplates();
            case "getTemplateMenu": return templateJobs(num(p, "vendor_id"));
            case "postCreateFromTemp": return createFromTemplate(p);
            case "getMember": return members(p.get("project_code"));
            case "removeMember": return removeMember(num(p, "user_id"), p.get("project_code"));
            case "updatePrivilage": return privilege(num(p, "user_id"), num(p, "level"), p.get("project_code"));
            case "postJoin": return join(p.get("do_code"), String.valueOf(num(p, "user_id")));
            case "postJoinBulk": return join(p.get("do_code"), p.getOrDefault("members", ""));
            case "getCategory": return ok("Category", "Your categories", userCategories(num(p, "user_id")));
            case "crudCategory": return crudCategory(parseLenient(body));
            case "getFriends": return friends(num(p, "user_id"));
            case "findMember": return findMember(p.getOrDefault("email", ""));
            case "addFriend": return addFriend(num(p, "user_id"), num(p, "friend_id"));
            case "postPluginContent": return postMood(num(p, "user_id"), p.get("plugin_id"), p.get("content"));
            case "getPluginContent": return listMoods(num(p, "user_id"), p.get("plugin_id"));
            default: return null;
        }
    }

    // ---- account --------------------------------------------------------------------------------

    static user byEmail(String email) {
        for (user u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    static JsonObject register(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim(), password = p.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty()) return fail("Email and password are required");
        if (byEmail(email) != null) return fail("The email " + email + " is already registered");
        user u = new user();
        u.id = nextId++;
        u.email = email;
        u.password = password;
        u.name = p.getOrDefault("name", p.getOrDefault("username", email));
        u.role = "ADMIN";
        users.put(u.id, u);
        return ok("Registration", "Account created for " + email + ", please log in", new JsonArray());
    }

    static JsonObject login(Map<String, String> p) {
        user u = byEmail(p.getOrDefault("email", ""));
        if (u == null || !u.password.equals(p.get("password"))) return fail("Wrong email or password");
        JsonObject data = new JsonObject().add("user_id", u.id).add("prami_name", u.name).add("role_name", u.role)
                .add("email", u.email).add("category", userCategories(u.id));
        return ok("Login", "Welcome " + u.name, data);
    }

    static JsonObject retrievePassword(Map<String, String> p) {
        user u = byEmail(p.getOrDefault("email", ""));
        if (u == null) return fail("No account uses that email");
        String token = String.format("%06d", random.nextInt(1000000));
        tokens.put(u.email, token);
        System.out.println("[standin mail] to " + u.email + ": your password reset token is " + token);
        return ok("Retrieve Password", "A token was sent to " + u.email + ". Token: " + token, new JsonArray());
    }

    static JsonObject changePassword(Map<String, String> p) {
        user u = byEmail(p.getOrDefault("email", ""));
        String pass = p.getOrDefault("newpass", "");
        if (u == null || !p.getOrDefault("token", "").trim().equals(tokens.get(u.email))) return fail("The token does not match this email");
        if (pass.isEmpty()) return fail("The new password is empty");
        u.password = pass;
        tokens.remove(u.email);
        return ok("Change Password", "Your password was changed, please log in", new JsonArray());
    }

    // ---- projects -------------------------------------------------------------------------------

    static String role(member m) { return m.level == 1 ? "ADMIN" : "MEMBER"; }

    static project project(String doNumber) {
        return doNumber == null ? null : projects.get(doNumber.trim().toUpperCase());
    }

    static JsonObject projectRow(project pr, member m) {
        int open = 0;
        for (claim c : pr.claims) if (!c.status.endsWith("DONE")) open++;
        return new JsonObject().add("do_number", pr.doNumber).add("vendor_nama", pr.name).add("desc", role(m)).add("count", open);
    }

    static JsonObject listProjects(int userId, boolean archived) {
        if (!users.containsKey(userId)) return fail("Unknown user");
        JsonArray data = new JsonArray();
        for (project pr : projects.values()) {
            member m = pr.members.get(userId);
            if (m != null && m.archived == archived) data.add(projectRow(pr, m));
        }
        String what = archived ? "archived project" : "project";
        return ok(archived ? "Archive" : "Projects", data.isEmpty() ? "You have no " + what + "s yet" : data.size() + " " + what + "(s)", data);
    }

    static String categoryName(job j) {
        category c = categories.get(j.categoryId);
        return c != null ? c.name : j.categoryName;
    }

    static JsonObject jobJson(job j, String doNumber) {
        return new JsonObject().add("id", j.id).add("menu_id", j.id).add("name", j.name).add("desc", j.desc)
                .add("stock_init", j.stockInit).add("stock", j.stock).add("do_number", doNumber)
                .add("category_id", j.categoryId).add("category", categoryName(j));
    }

    static JsonArray jobList(project pr) {
        JsonArray a = new JsonArray();
        for (job j : pr.jobs) a.add(jobJson(j, pr.doNumber));
        return a;
    }

    static job newJob(JsonObject item) {
        job j = new job();
        j.id = nextId++;
        setJob(j, item);
        return j;
    }

    static void setJob(job j, JsonObject item) {
        if (j.categoryId != item.getInt("item_category", 0)) j.categoryName = ""; // a template's label
        j.name = item.getString("item_name", "");
        j.desc = item.getString("item_desc", "");
        j.categoryId = item.getInt("item_category", 0);
        j.stockInit = item.getInt("load", 0);
    }

    static project newProject(String name, int creator) {
        project pr = new project();
        do {
            pr.doNumber = "PRJ" + (1000 + random.nextInt(9000)) + (char) ('A' + random.nextInt(26));
        } while (projects.containsKey(pr.doNumber));
        pr.name = name;
        member m = new member();
        m.level = 1;
        pr.members.put(creator, m);
        projects.put(pr.doNumber, pr);
        return pr;
    }

    static JsonObject createProject(JsonObject b) {
        int creator = b.getInt("project_creator", -1);
        String name = b.getString("project_name", "").trim();
        if (!users.containsKey(creator)) return fail("Unknown user");
        if (name.isEmpty()) return fail("The project name is empty");
        project pr = newProject(name, creator);
        for (JsonValue v : b.get("itemlist").asArray()) pr.jobs.add(newJob(v.asObject()));
        return ok("New Project", "Project '" + name + "' created", new JsonArray().add(new JsonObject().add("grup_id", pr.doNumber)));
    }

    static JsonObject projectJobs(String doNumber) {
        project pr = project(doNumber);
        if (pr == null) return fail("Unknown project " + doNumber);
        return ok("Project", pr.name, jobList(pr));
    }

    static JsonArray memberList(project pr) {
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, member> e : pr.members.entrySet()) {
            user u = users.get(e.getKey());
            a.add(new JsonObject().add("user_id", u.id).add("username", u.name).add("desc", role(e.getValue())).add("email", u.email));
        }
        return a;
    }

    static JsonObject projectInfo(String doNumber) {
        project pr = project(doNumber);
        if (pr == null) return fail("Unknown project " + doNumber);
        return ok("Project", pr.name, jobList(pr)).add("user", memberList(pr));
    }

    static JsonArray claimList(project pr) {
        JsonArray a = new JsonArray();
        for (claim c : pr.claims) {
            JsonArray details = new JsonArray();
            for (detail d : c.details)
                details.add(new JsonObject().add("detail_id", d.id).add("item_name", d.itemName).add("status_desc", c.status).add("detail_load", d.load));
            user u = users.get(c.claimer);
            a.add(new JsonObject().add("claim_id", c.id).add("detail", details).add("history", c.history)
                    .add("status_desc", c.status).add("claim_note", c.note).add("claim_updated_time", c.updated)
                    .add("username", u == null ? "" : u.name));
        }
        return a;
    }

    static JsonObject claimList(String doNumber) {
        project pr = project(doNumber);
        if (pr == null) return fail("Unknown project " + doNumber);
        return ok("Claims", pr.claims.size() + " claim(s)", claimList(pr));
    }

    static final List<String> STATUSES = List.of("ORDER", "REORDER", "CHECK", "RECHECK", "DONE", "EXPDONE");

    static JsonObject claimOrder(JsonObject b) {
        project pr = project(b.getString("project_code", ""));
        int actor = b.getInt("project_creator", -1), claimId = b.getInt("project_id", 0);
        String status = b.getString("project_status", "").toUpperCase(), note = b.getString("project_desc", "");
        if (pr == null) return fail("Unknown project");
        if (!users.containsKey(actor)) return fail("Unknown user");
        if (!STATUSES.contains(status)) return fail("Unknown status " + status);
        claim c;
        if (claimId == 0) {
            c = new claim();
            c.id = nextId++;
            c.claimer = actor;
            c.note = note;
            Map<job, Integer> loads = new LinkedHashMap<>();
            for (JsonValue v : b.get("itemlist").asArray()) {
                JsonObject item = v.asObject();
                job j = null;
                for (job k : pr.jobs) if (k.id == item.getInt("id", -1)) j = k;
                if (j == null) return fail("Task " + item.getInt("id", -1) + " is not in this project");
                loads.merge(j, item.getInt("load", 0), Integer::sum);
            }
            if (loads.isEmpty()) return fail("No task was selected");
            for (Map.Entry<job, Integer> e : loads.entrySet())
                if (e.getValue() <= 0 || e.getValue() > e.getKey().stockInit - e.getKey().stock)
                    return fail("Task '" + e.getKey().name + "' has " + (e.getKey().stockInit - e.getKey().stock) + " left, " + e.getValue() + " asked");
            for (Map.Entry<job, Integer> e : loads.entrySet()) {
                detail d = new detail();
                d.id = nextId++;
                d.jobId = e.getKey().id;
                d.itemName = e.getKey().name;
                d.load = e.getValue();
                e.getKey().stock += d.load;
                c.details.add(d);
            }
            pr.claims.add(c);
        } else {
            c = null;
            for (claim k : pr.claims) if (k.id == claimId) c = k;
            if (c == null) return fail("Unknown claim " + claimId);
        }
        c.status = status;
        c.updated = now();
        c.history.add(new JsonObject().add("username", users.get(actor).name).add("status_desc", status).add("note", note).add("timestamp", c.updated));
        JsonArray data = new JsonArray().add(jobList(pr)).add(claimList(pr));
        return ok("Claim", "Claim " + c.id + " is now " + status, data);
    }

    static JsonObject crudProject(JsonObject b) {
        project pr = project(b.getString("project_code", ""));
        if (pr == null) return fail("Unknown project");
        int changed = 0;
        for (JsonValue v : b.get("itemlist").asArray()) {
            JsonObject item = v.asObject();
            int id = item.getInt("id", -1);
            String crud = item.getString("crud", "");
            job found = null;
            for (job k : pr.jobs) if (id > 0 && k.id == id) found = k;
            if (crud.equals("create")) pr.jobs.add(newJob(item));
            else if (crud.equals("update") && found != null) setJob(found, item);
            else if (crud.equals("delete") && found != null) pr.jobs.remove(found);
            else continue;
            changed++;
        }
        return ok("Update Project", changed + " task(s) saved", new JsonArray().add(jobList(pr)));
    }

    static JsonObject archive(int userId, String doNumber, String opt) {
        project pr = project(doNumber);
        member m = pr == null ? null : pr.members.get(userId);
        if (m == null) return fail("You are not a member of that project");
        m.archived = "set".equalsIgnoreCase(opt);
        return ok("Archive", "Project '" + pr.name + (m.archived ? "' moved to the archive" : "' restored from the archive"), new JsonArray());
    }

    // ---- templates ------------------------------------------------------------------------------

    static JsonObject listTemplates() {
        JsonArray data = new JsonArray();
        for (template t : templates.values())
            data.add(new JsonObject().add("template_id", t.id).add("template_name", t.name).add("template_code", t.code)
                    .add("template_desc", t.desc).add("template_creator", t.creator).add("template_codename", t.codename));
        return ok("Templates", data.isEmpty() ? "There are no templates" : data.size() + " template(s)", data);
    }

    static JsonObject templateJobs(int id) {
        template t = templates.get(id);
        if (t == null) return fail("Unknown template " + id);
        JsonArray data = new JsonArray();
        for (job j : t.jobs) data.add(jobJson(j, t.code));
        return ok("Template", t.name, data);
    }

    static JsonObject createFromTemplate(Map<String, String> p) {
        template t = templates.get(num(p, "template_id"));
        int userId = num(p, "user_id");
        String name = p.getOrDefault("project_name", "").trim();
        if (t == null || !t.code.equals(p.getOrDefault("template_code", "").trim())) return fail("Unknown template code");
        if (!users.containsKey(userId)) return fail("Unknown user");
        if (name.isEmpty()) return fail("The project name is empty");
        project pr = newProject(name, userId);
        for (job tj : t.jobs) {
            job j = new job();
            j.id = nextId++;
            j.name = tj.name;
            j.desc = tj.desc;
            j.categoryName = tj.categoryName;
            j.stockInit = tj.stockInit;
            pr.jobs.add(j);
        }
        return ok("New Project", "Project '" + name + "' created from template '" + t.name + "'", new JsonArray());
    }

    // ---- members and friends --------------------------------------------------------------------

    static JsonObject members(String doNumber) {
        project pr = project(doNumber);
        if (pr == null) return fail("Unknown project " + doNumber);
        return ok("Members", pr.members.size() + " member(s)", memberList(pr));
    }

    static JsonObject removeMember(int userId, String doNumber) {
        project pr = project(doNumber);
        if (pr == null || pr.members.remove(userId) == null) return fail("That user is not a member of the project");
        return ok("Members", users.get(userId).name + " was removed from '" + pr.name + "'", new JsonArray());
    }

    static JsonObject privilege(int userId, int level, String doNumber) {
        project pr = project(doNumber);
        member m = pr == null ? null : pr.members.get(userId);
        if (m == null) return fail("That user is not a member of the project");
        if (level != 1 && level != 2) return fail("Unknown level " + level);
        m.level = level;
        return ok("Members", users.get(userId).name + " is now " + role(m), new JsonArray());
    }

    static JsonObject join(String doNumber, String ids) {
        project pr = project(doNumber);
        if (pr == null) return fail("Unknown project code " + doNumber);
        List<Integer> list = new ArrayList<>();
        for (String s : ids.split("/")) {
            if (s.isBlank()) continue;
            int id = Integer.parseInt(s.trim());
            if (!users.containsKey(id)) return fail("Unknown user " + id);
            list.add(id);
        }
        int added = 0;
        for (int id : list) {
            if (pr.members.containsKey(id)) continue;
            member m = new member();
            m.level = 2;
            pr.members.put(id, m);
            added++;
        }
        return ok("Join Project", added + " member(s) joined '" + pr.name + "'", new JsonArray());
    }

    static JsonObject friends(int userId) {
        user u = users.get(userId);
        if (u == null) return fail("Unknown user");
        JsonArray data = new JsonArray();
        for (int id : u.friends) {
            user f = users.get(id);
            data.add(new JsonObject().add("user_id", f.id).add("username", f.name).add("desc", f.role).add("email", f.email));
        }
        return ok("Friends", data.isEmpty() ? "You have no friends yet" : data.size() + " friend(s)", data);
    }

    static JsonObject findMember(String email) {
        user u = byEmail(email);
        if (u == null) return fail("No user has the email " + email);
        return ok("Find Friend", "Add " + u.name + " (" + u.email + ") as a friend?",
                new JsonObject().add("user_id", u.id).add("username", u.name).add("email", u.email));
    }

    static JsonObject addFriend(int userId, int friendId) {
        user u = users.get(userId), f = users.get(friendId);
        if (u == null || f == null) return fail("Unknown user");
        if (u.friends.contains(friendId)) return fail(f.name + " is already your friend");
        u.friends.add(friendId);
        return ok("Add Friend", f.name + " is now your friend", new JsonArray());
    }

    // ---- categories -----------------------------------------------------------------------------

    static JsonArray userCategories(int userId) {
        JsonArray a = new JsonArray();
        for (category c : categories.values())
            if (c.owner == userId) a.add(new JsonObject().add("id", c.id).add("name", c.name).add("visibility", c.visibility).add("edit", c.edit));
        return a;
    }

    static JsonObject crudCategory(JsonObject b) {
        int owner = b.getInt("category_creator", -1);
        if (!users.containsKey(owner)) return fail("Unknown user");
        for (JsonValue v : b.get("category").asArray()) {
            JsonObject o = v.asObject();
            String crud = o.getString("crud", "");
            category c = categories.get(o.getInt("id", 0));
            if (c != null && c.owner != owner) c = null;
            if (crud.equals("create")) {
                c = new category();
                c.id = nextId++;
                c.owner = owner;
                c.edit = 1;
                categories.put(c.id, c);
            } else if (crud.equals("delete") && c != null) {
                categories.remove(c.id);
                continue;
            }
            if (c == null || !(crud.equals("create") || crud.equals("update"))) continue;
            c.name = o.getString("name", "");
            c.visibility = o.getInt("visibility", 1);
        }
        return ok("Category", "Categories saved", userCategories(owner));
    }

    // ---- mood plugin ----------------------------------------------------------------------------

    static JsonObject postMood(int userId, String plugin, String content) {
        if (!users.containsKey(userId)) return fail("Unknown user");
        if (content == null) return fail("No content");
        mood m = new mood();
        m.id = nextId++;
        m.user = userId;
        m.plugin = plugin;
        m.timestamp = now();
        m.content = content; // kept verbatim, as the client sent it
        moods.add(m);
        return ok("Mood", "Your report was saved", new JsonArray());
    }

    static JsonObject listMoods(int userId, String plugin) {
        JsonArray data = new JsonArray();
        for (mood m : moods)
            if (m.user == userId && m.plugin.equals(plugin))
                data.add(new JsonObject().add("id", m.id).add("timestamp", m.timestamp).add("content", m.content));
        return ok("Mood", data.size() + " report(s)", data);
    }
}
