// Stand-in for the exchange-rate and daily-sentence web API, which can't be reached here: a small
// loopback HTTP server that computes each rate from its own table and serves its own sentences.
// Run alone: java -cp target/classes com.exchangeapi.ExchangeApiServer 8080
package com.exchangeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExchangeApiServer {

    /** Code -> {Chinese name, units worth one US dollar}. */
    private static final Map<String, String[]> TABLE = new LinkedHashMap<>();

    static {
        String[] rows = {
                "USD 美元 1", "CNY 人民币 7.1", "EUR 欧元 0.92", "JPY 日元 150", "HKD 港币 7.8",
                "GBP 英镑 0.79", "AUD 澳大利亚元 1.52", "CAD 加拿大元 1.36", "CHF 瑞士法郎 0.88",
                "KRW 韩元 1330", "SGD 新加坡元 1.34", "THB 泰铢 35.6", "RUB 卢布 92", "INR 印度卢比 83.2",
                "NZD 新西兰元 1.64", "MOP 澳门元 8.05", "MYR 马来西亚林吉特 4.7", "PHP 菲律宾比索 56",
                "IDR 印尼盾 15600", "VND 越南盾 24500", "SEK 瑞典克朗 10.4", "DKK 丹麦克朗 6.9",
                "NOK 挪威克朗 10.6", "BRL 巴西雷亚尔 4.95", "ZAR 南非兰特 18.7", "MXN 墨西哥比索 17.1",
                "TRY 土耳其里拉 32", "AED 阿联酋迪拉姆 3.6725", "SAR 沙特里亚尔 3.75"};
        for (String row : rows) {
            String[] f = row.split(" ");
            TABLE.put(f[0], new String[]{f[1], f[2]});
        }
    }

    private static final String[] SENTENCES = {
            "今天的努力，是明天的底气。",
            "慢慢来，比较快。",
            "把每一分钱花在值得的地方。",
            "积少成多，聚沙成塔。",
            "心中有光，脚下有路。"};

    /** Rate of one unit of from in units of to, to six significant digits, or null for a code not in the table. */
    public static String rate(String from, String to) {
        if (!TABLE.containsKey(from) || !TABLE.containsKey(to)) {
            return null;
        }
        // Each rate is worked out from this fixed table through the US dollar, so it never moves
        // the way a live quote would: CNY to JPY gives 150 / 7.1, about 21.1268 to six significant
        // digits.
        return new BigDecimal(TABLE.get(to)[1]).divide(new BigDecimal(TABLE.get(from)[1]), new MathContext(6, RoundingMode.HALF_UP)).toPlainString();
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/onebox/exchange/currency", exchange -> {
            Map<String, String> query = query(exchange);
            String from = query.get("from"), to = query.get("to");
            if (rate(from, to) == null) {
                send(exchange, "{\"error_code\":10001,\"reason\":\"不支持的货币种类\",\"result\":null}");
                return;
            }
            // updateTime is the clock time of the request and not the time a rate changed, since
            // rates here come from the unchanging table.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            send(exchange, "{\"error_code\":0,\"reason\":\"查询成功\",\"result\":[" + entry(from, to, time) + "," + entry(to, from, time) + "]}");
        });
        // The sentence depends only on the day of the year, so every request on the same day gets
        // the same one of the five SENTENCES.
        server.createContext("/fapig/soup/query", exchange -> send(exchange,
                "{\"error_code\":0,\"reason\":\"success\",\"result\":{\"text\":\""
                        + SENTENCES[LocalDate.now().getDayOfYear() % SENTENCES.length] + "\"}}"));
        server.start();
        return server;
    }

    private static String entry(String from, String to, String time) {
        return "{\"currencyF\":\"" + from + "\",\"currencyF_Name\":\"" + TABLE.get(from)[0]
                + "\",\"currencyT\":\"" + to + "\",\"currencyT_Name\":\"" + TABLE.get(to)[0]
                + "\",\"result\":\"" + rate(from, to) + "\",\"updateTime\":\"" + time + "\"}";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return map;
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getAddress().getPort();
        System.out.println("Exchange API stand-in on http://127.0.0.1:" + port);
    }
}
