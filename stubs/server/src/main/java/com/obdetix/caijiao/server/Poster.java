// Stands in for the app's backend: draws job and shop posters as PNG from the stored data.
package com.obdetix.caijiao.server;

import com.google.gson.Gson;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.obdetix.caijiao.server.Store.*;

class Poster {
    private static final int W = 720, H = 1080, PAD = 48;
    private static final String FAMILY = Arrays.stream(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
            .filter(f -> new Font(f, Font.PLAIN, 12).canDisplayUpTo("彩椒直聘招聘职位") == -1).findFirst().orElse(Font.SANS_SERIF);

    static byte[] job(Map<String, Object> job, Map<String, Object> company, Map<String, Object> type) {
        List<String> lines = new ArrayList<>();
        lines.add("薪资：" + (Boolean.TRUE.equals(job.get("salaryNegotiable")) ? "面议" : range(job.get("salary"), "元/月", "面议")));
        if (type != null) lines.add("职位类型：" + type.get("name") + "（" + type.get("catalog") + "）");
        lines.add("招聘人数：" + job.get("needNum") + "人");
        lines.add("经验：" + str(job.get("experience")) + "    学历：" + str(job.get("education")));
        lines.add("年龄：" + range(job.get("age"), "岁", "不限"));
        lines.add("地址：" + address(company.get("address")));
        lines.add("职位描述：" + describe(str(job.get("describe"))));
        return draw(str(job.get("name")), str(company.get("name")), lines);
    }

    static byte[] shop(Map<String, Object> company, List<Map<String, Object>> jobs) {
        List<String> lines = new ArrayList<>();
        lines.add("地址：" + address(company.get("address")));
        lines.add("福利：" + String.join("、", Store.<String>list(company, "welfare")));
        lines.add(jobs.isEmpty() ? "暂无在招职位" : "在招职位：");
        for (Map<String, Object> j : jobs) lines.add("· " + j.get("name") + "  " + range(j.get("salary"), "元/月", "面议"));
        return draw(str(company.get("name")), str(company.get("industry")) + "  " + str(company.get("staffNum")) + "人", lines);
    }

    private static String range(Object o, String unit, String none) {
        Map<String, Object> m = map(o);
        if (m == null || (number(m.get("min")) == 0 && number(m.get("max")) == 0)) return none;
        return m.get("min") + "-" + m.get("max") + unit;
    }

    /** The description as the app's job page shows it: the app stores it JSON-quoted. */
    private static String describe(String stored) {
        return stored.startsWith("\"") ? new Gson().fromJson(stored, String.class) : stored;
    }

    private static String address(Object o) {
        Map<String, Object> a = map(o);
        if (a == null) return "";
        return String.join(" ", str(a.get("province")), str(a.get("city")), str(a.get("area")), str(a.get("street"))).trim();
    }

    private static byte[] draw(String title, String subtitle, List<String> lines) {
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, W, H);
        g.setColor(new Color(0xE8453C));
        g.fillRect(0, 0, W, 260);
        g.setColor(Color.WHITE);
        g.setFont(new Font(FAMILY, Font.BOLD, 56));
        g.drawString(title, PAD, 130);
        g.setFont(new Font(FAMILY, Font.PLAIN, 30));
        g.drawString(subtitle, PAD, 200);
        g.setColor(new Color(0x333333));
        int y = 330;
        for (String line : lines) {
            for (String part : wrap(g.getFontMetrics(), line)) {
                if (y > H - 120) break;
                g.drawString(part, PAD, y);
                y += 48;
            }
            y += 8;
        }
        g.setColor(new Color(0xE8453C));
        g.setFont(new Font(FAMILY, Font.BOLD, 32));
        g.drawString("彩椒直聘", PAD, H - 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static List<String> wrap(FontMetrics fm, String text) {
        List<String> parts = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\n' || fm.stringWidth(line.toString() + c) > W - 2 * PAD) {
                parts.add(line.toString());
                line.setLength(0);
            }
            if (c != '\n') line.append(c);
        }
        parts.add(line.toString());
        return parts;
    }
}
