// Stand-in server (not the product's server): the older web service's screens send their filters
// as SQL condition text (strSearch / strType, e.g. " and CusFld_10='2' and TrnDate>='2024-01-05'",
// "left(groupno,4)='0101'", "CusFld_D_2='LFV2A' or CusFld_D_2='LFV2A2'"). This reads that small
// part of SQL (and/or/not, = != <> < > <= >=, like, in, is null, +, left/right/isnull/len/
// dateadd/datediff) and tests stored rows with it. Column names are matched without case and
// without their table alias ("a.", "b."); a column a row lacks counts as ''.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class OldWhere {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?)?");

    private interface Value {
        String of(JsonObject row);
    }

    private final List<String> tokens;
    private int pos;

    private OldWhere(String text) {
        this.tokens = tokenize(text);
    }

    /** True when the text is a condition rather than a plain value or flag ("1", "0", a staff number). */
    static boolean isCondition(String text) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        return t.startsWith("and ") || t.startsWith("or ") || t.contains("=") || t.contains("<")
                || t.contains(">") || t.contains(" like") || t.contains(" in ") || t.contains(" in(");
    }

    /** The rows a condition text accepts; empty text accepts every row. */
    static Predicate<JsonObject> parse(String text) {
        OldWhere p = new OldWhere(text == null ? "" : text);
        while (p.isWord("and") || p.isWord("or")) {
            p.pos++;
        }
        if (p.atEnd()) {
            return row -> true;
        }
        Predicate<JsonObject> c = p.condition();
        if (!p.atEnd()) {
            throw new IllegalArgumentException("查询条件无法识别: " + p.peek());
        }
        return c;
    }

    // ---------------------------------------------------------------- grammar

    private Predicate<JsonObject> condition() {
        Predicate<JsonObject> c = conjunction();
        while (isWord("or")) {
            pos++;
            c = c.or(conjunction());
        }
        return c;
    }

    private Predicate<JsonObject> conjunction() {
        Predicate<JsonObject> c = unary();
        while (isWord("and")) {
            pos++;
            c = c.and(unary());
        }
        return c;
    }

    private Predicate<JsonObject> unary() {
        if (isWord("not")) {
            pos++;
            // Negating a plain test lets a row whose column is SQL null pass "not a='x'", because
            // the test gives false for null. SQL Server treats that comparison as unknown and
            // leaves the row out.
            return unary().negate();
        }
        if (is("(")) {
            int start = pos;
            try {
                pos++;
                Predicate<JsonObject> c = condition();
                expect(")");
                return c;
            } catch (IllegalArgumentException e) {
                pos = start; // a parenthesised value, e.g. (a+b)='x'
            }
        }
        return predicate();
    }

    private Predicate<JsonObject> predicate() {
        Value left = value();
        boolean not = false;
        if (isWord("not")) {
            pos++;
            not = true;
        }
        Predicate<JsonObject> p;
        if (isWord("like")) {
            pos++;
            Value pattern = value();
            p = row -> like(left.of(row), pattern.of(row));
        } else if (isWord("in")) {
            pos++;
            expect("(");
            List<Value> items = new ArrayList<>();
            items.add(value());
            while (is(",")) {
                pos++;
                items.add(value());
            }
            expect(")");
            p = row -> {
                String v = left.of(row);
                return v != null && items.stream().anyMatch(i -> compare(v, i.of(row), true) == 0);
            };
        } else if (isWord("is")) {
            pos++;
            boolean isNot = isWord("not");
            if (isNot) {
                pos++;
            }
            expectWord("null");
            p = isNot ? row -> left.of(row) != null : row -> left.of(row) == null;
        } else if (!not && (is("=") || is("!=") || is("<>") || is("<") || is(">") || is("<=") || is(">="))) {
            String op = tokens.get(pos++);
            Value right = value();
            p = row -> test(op, left.of(row), right.of(row));
        } else {
            throw new IllegalArgumentException("查询条件无法识别: " + peek());
        }
        return not ? p.negate() : p;
    }

    private Value value() {
        Value v = term();
        while (is("+")) {
            pos++;
            Value a = v;
            Value b = term();
            v = row -> {
                String x = a.of(row);
                String y = b.of(row);
                if (x == null || y == null) {
                    return null;
                }
                Double nx = number(x);
                Double ny = number(y);
                // Two numeric strings are added here ('1'+'2' gives "3"). SQL Server joins two
                // varchar values into '12'. Any other text is joined.
                return nx != null && ny != null ? plain(nx + ny) : x + y;
            };
        }
        return v;
    }

    private Value term() {
        String t = next();
        if (t.startsWith("'")) {
            String s = t.substring(1);
            return row -> s;
        }
        if (Character.isDigit(t.charAt(0)) || t.equals("-")) {
            String n = t.equals("-") ? "-" + next() : t;
            return row -> n;
        }
        if (t.equals("(")) {
            Value v = value();
            expect(")");
            return v;
        }
        if (!Character.isLetter(t.charAt(0)) && t.charAt(0) != '_') {
            throw new IllegalArgumentException("查询条件无法识别: " + t);
        }
        if (t.equalsIgnoreCase("null")) {
            return row -> null;
        }
        if (is("(")) {
            return function(t.toLowerCase(Locale.ROOT));
        }
        String column = t.substring(t.lastIndexOf('.') + 1);
        return row -> column(row, column);
    }

    private Value function(String name) {
        expect("(");
        String unit = null;
        if (name.equals("dateadd") || name.equals("datediff")) {
            unit = next().toLowerCase(Locale.ROOT);
            expect(",");
        }
        List<Value> args = new ArrayList<>();
        if (!is(")")) {
            args.add(value());
            while (is(",")) {
                pos++;
                args.add(value());
            }
        }
        expect(")");
        String u = unit;
        switch (name) {
            case "left":
            case "right":
                return row -> {
                    String s = args.get(0).of(row);
                    Double n = number(args.get(1).of(row));
                    if (s == null || n == null) {
                        return null;
                    }
                    int k = Math.min(s.length(), n.intValue());
                    return name.equals("left") ? s.substring(0, k) : s.substring(s.length() - k);
                };
            case "isnull":
                return row -> {
                    String s = args.get(0).of(row);
                    return s != null ? s : args.get(1).of(row);
                };
            case "len":
                return row -> {
                    String s = args.get(0).of(row);
                    return s == null ? null : String.valueOf(s.length());
                };
            case "dateadd":
                return row -> dateAdd(u, number(args.get(0).of(row)), args.get(1).of(row));
            case "datediff":
                return row -> dateDiff(u, args.get(0).of(row), args.get(1).of(row));
            default:
                throw new IllegalArgumentException("查询条件中的函数无法识别: " + name);
        }
    }

    // ---------------------------------------------------------------- evaluation

    private static String column(JsonObject row, String name) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                JsonElement v = e.getValue();
                return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        }
        // A column the row lacks gives '' in this stub. SQL Server rejects an unknown column name.
        return "";
    }

    private static boolean test(String op, String a, String b) {
        boolean equality = op.equals("=") || op.equals("!=") || op.equals("<>");
        Integer c = compare(a, b, equality);
        if (c == null) {
            return false;
        }
        switch (op) {
            case "=":
                return c == 0;
            case "!=":
            case "<>":
                return c != 0;
            case "<":
                return c < 0;
            case ">":
                return c > 0;
            case "<=":
                return c <= 0;
            default:
                return c >= 0;
        }
    }

    /**
     * Compares as dates when both sides are dates (a bare day equals any time of that day; in
     * order comparisons it is that day's midnight), as numbers when both are numbers, else as text.
     */
    static Integer compare(String a, String b, boolean equality) {
        if (a == null || b == null) {
            return null;
        }
        if (DATE.matcher(a).matches() && DATE.matcher(b).matches()) {
            // A bare day on either side matches any time of that day, so '2024-01-05
            // 08:30:00'='2024-01-05' holds. SQL Server turns the bare day into midnight and would
            // not match.
            if (equality && (a.length() == 10 || b.length() == 10)) {
                return a.substring(0, 10).compareTo(b.substring(0, 10));
            }
            return fullTime(a).compareTo(fullTime(b));
        }
        Double x = number(a);
        Double y = number(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return a.compareTo(b);
    }

    private static String fullTime(String d) {
        String t = d.length() == 10 ? d + " 00:00:00" : d.length() == 16 ? d + ":00" : d;
        return t.length() > 19 ? t.substring(0, 19) : t;
    }

    private static boolean like(String value, String pattern) {
        if (value == null || pattern == null) {
            return false;
        }
        StringBuilder re = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '%') {
                re.append(".*");
            } else if (c == '_') {
                re.append('.');
            } else {
                // Every other character is literal, so a bracket range such as [a-c], which SQL
                // Server LIKE supports, matches only that bracket text. Case is always ignored
                // here, while SQL Server follows the collation.
                re.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    private static LocalDateTime time(String d) {
        if (d == null || !DATE.matcher(d).matches()) {
            return null;
        }
        return LocalDateTime.parse(fullTime(d), TIME);
    }

    private static ChronoUnit unit(String u) {
        switch (u) {
            case "year": case "yy": case "yyyy":
                return ChronoUnit.YEARS;
            case "month": case "mm": case "m":
                return ChronoUnit.MONTHS;
            case "day": case "dd": case "d":
                return ChronoUnit.DAYS;
            case "hour": case "hh":
                return ChronoUnit.HOURS;
            case "minute": case "mi": case "n":
                return ChronoUnit.MINUTES;
            case "second": case "ss": case "s":
                return ChronoUnit.SECONDS;
            // Units that SQL Server DATEADD and DATEDIFF accept, such as week or quarter, fail
            // here.
            default:
                throw new IllegalArgumentException("查询条件中的日期单位无法识别: " + u);
        }
    }

    private static String dateAdd(String u, Double n, String d) {
        LocalDateTime t = time(d);
        if (t == null || n == null) {
            return null;
        }
        LocalDateTime r = t.plus(n.longValue(), unit(u));
        return d.length() == 10 ? r.toLocalDate().format(DAY) : r.format(TIME);
    }

    private static String dateDiff(String u, String a, String b) {
        LocalDateTime x = time(a);
        LocalDateTime y = time(b);
        if (x == null || y == null) {
            return null;
        }
        // between counts whole units elapsed, so the day count from '2024-01-01 23:59:00' to
        // '2024-01-02 00:01:00' is 0. SQL Server DATEDIFF counts the boundaries crossed and gives
        // 1.
        return String.valueOf(unit(u).between(x, y));
    }

    static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Today as the screens write dates (yyyy-MM-dd). */
    static String today() {
        return LocalDate.now().format(DAY);
    }

    /** Now as stored in TrnDate (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---------------------------------------------------------------- tokens

    /** Words, numbers, operators and strings; a string token keeps its opening quote ("'abc"). */
    private static List<String> tokenize(String s) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder b = new StringBuilder("'");
                i++;
                while (true) {
                    if (i >= s.length()) {
                        throw new IllegalArgumentException("查询条件的引号不成对");
                    }
                    if (s.charAt(i) == '\'') {
                        if (i + 1 < s.length() && s.charAt(i + 1) == '\'') {
                            b.append('\'');
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    b.append(s.charAt(i++));
                }
                out.add(b.toString());
            } else if (Character.isLetterOrDigit(c) || c == '_') {
                int start = i;
                while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_'
                        || s.charAt(i) == '.')) {
                    i++;
                }
                out.add(s.substring(start, i));
            } else if (i + 1 < s.length() && (s.startsWith("<=", i) || s.startsWith(">=", i)
                    || s.startsWith("<>", i) || s.startsWith("!=", i))) {
                out.add(s.substring(i, i + 2));
                i += 2;
            } else if ("=<>(),+-".indexOf(c) >= 0) {
                out.add(String.valueOf(c));
                i++;
            } else {
                throw new IllegalArgumentException("查询条件无法识别: " + c);
            }
        }
        return out;
    }

    private boolean atEnd() {
        return pos >= tokens.size();
    }

    private String peek() {
        return atEnd() ? "(结尾)" : tokens.get(pos);
    }

    private String next() {
        if (atEnd()) {
            throw new IllegalArgumentException("查询条件不完整");
        }
        return tokens.get(pos++);
    }

    private boolean is(String t) {
        return !atEnd() && tokens.get(pos).equals(t);
    }

    private boolean isWord(String w) {
        return !atEnd() && tokens.get(pos).equalsIgnoreCase(w);
    }

    private void expect(String t) {
        if (!is(t)) {
            throw new IllegalArgumentException("查询条件缺少 " + t);
        }
        pos++;
    }

    private void expectWord(String w) {
        if (!isWord(w)) {
            throw new IllegalArgumentException("查询条件缺少 " + w);
        }
        pos++;
    }
}
