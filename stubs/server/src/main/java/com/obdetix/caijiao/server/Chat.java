// Stands in for the app's backend: the chat service's conversations and messages, in memory.
package com.obdetix.caijiao.server;

import java.util.*;

import static com.obdetix.caijiao.server.Store.*;

class Chat {
    /** A failed chat call: HTTP status and message. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, Map<String, Object>> conversations = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private int conversationCount, messageCount;

    /** Answers method + path (under /im/conversations) with a JSON-ready value. */
    Object handle(String method, String path, Map<String, String> query, Map<String, Object> body) {
        String[] parts = path.replaceFirst("^/im/conversations/?", "").split("/");
        String id = parts[0];
        if (id.isEmpty()) {
            if (method.equals("POST")) return open(body);
            String member = query.get("member");
            if (member == null) throw new Failure(400, "member is required");
            return conversations.values().stream().filter(c -> list(c, "members").contains(member))
                    .sorted(Comparator.comparing((Map<String, Object> c) -> (Long) c.get("updatedAt")).reversed()).toList();
        }
        Map<String, Object> c = conversations.get(id);
        if (c == null) throw new Failure(404, "conversation not found");
        if (parts.length == 1) return c;
        if (parts.length > 2 || !parts[1].equals("messages")) throw new Failure(404, "not found");
        if (method.equals("GET")) return messages.get(id);
        String from = str(body.get("from"));
        if (!list(c, "members").contains(from)) throw new Failure(400, "sender is not a member");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "m" + ++messageCount);
        m.put("conversationId", id);
        m.put("from", from);
        m.put("text", str(body.get("text")));
        m.put("timestamp", System.currentTimeMillis());
        messages.get(id).add(m);
        c.put("lastMessage", m);
        c.put("updatedAt", m.get("timestamp"));
        return m;
    }

    private Map<String, Object> open(Map<String, Object> body) {
        List<String> members = list(body, "members");
        if (members == null || members.isEmpty()) throw new Failure(400, "members are required");
        Set<String> set = new HashSet<>(members);
        for (Map<String, Object> c : conversations.values()) {
            if (new HashSet<>(list(c, "members")).equals(set)) return c;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", "c" + ++conversationCount);
        c.put("members", new ArrayList<>(new LinkedHashSet<>(members)));
        c.put("name", str(body.get("name")));
        c.put("attributes", body.get("attributes") == null ? new LinkedHashMap<>() : body.get("attributes"));
        c.put("createdAt", now);
        c.put("updatedAt", now);
        c.put("lastMessage", null);
        conversations.put((String) c.get("id"), c);
        messages.put((String) c.get("id"), new ArrayList<>());
        return c;
    }
}
