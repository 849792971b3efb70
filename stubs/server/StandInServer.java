package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's own web service, which cannot be had: the ASMX service at GauVigyan.api
 * (http://203.0.113.10/gauvigyan/webservice/webservice.asmx/), the files under GauVigyan.imageurl and
 * GauVigyan.quurl, the About Us pictures under GauVigyan.appupload, and the Play Store page HomeActivity reads
 * the latest version from. Each operation reads and writes its own tables of a fresh in-memory H2 database
 * (schema.sql and seed.sql beside this file); the files under /gauvigyan/ and /appupload/ are the placeholders
 * in files/ beside it.
 */
public class StandInServer {
    private static final String API = "/gauvigyan/webservice/webservice.asmx/";
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> TYPES = Map.of("pdf", "application/pdf", "png", "image/png",
            "jpg", "image/jpeg", "wav", "audio/wav", "mp4", "video/mp4");
    /** The app's key names: H2 reports column labels in upper case. */
    private static final Map<String, String> KEYS = new HashMap<>();
    private static final String STUDENT = "select s.ID, s.IsExam, s.Msg, s.StudentName, s.FatherName, s.DOB, s.Mobile, s.Email, s.Passw, "
            + "s.ActiveStatus, s.MemberType, s.CourseID as Course, coalesce(c.CourseName,'') as CourseName, s.SubjectID as Subject, "
            + "coalesce(b.SubjectName,'') as SubjectName, coalesce(formatdatetime(s.LastLogin,'dd/MM/yyyy hh:mm a'),'') as LastLogin, "
            + "s.SchoolName, s.SchoolName as CollegeName, s.FatherBusiness, s.Address, s.Post, s.Tehsil, s.District, s.District as City, "
            + "s.StateID as State, s.Pincode, s.WhatsappNo, s.Category, s.Citizen, s.FieldID, s.PrantID, s.Language, s.PrmotersName, "
            + "s.PrmotersMobileNo from M_Student s left join M_Course c on c.CourseID=s.CourseID "
            + "left join M_Subject b on b.SubjectID=s.SubjectID ";
    private static final String EXAM = "select ExamID, ExamName, ExamIconImage, ExamDescription, isExamFree from M_Exam ";
    private static final String RIGHT = "QuestionAttemptedAnswer<>'' and QuestionAttemptedAnswer=QuestionAnswer";
    /** The columns of one answered question that the exam screens send, beside the student, class and exam. */
    private static final String[] ANSWER = ("QuestionID,Question,OptionA,OptionB,OptionC,OptionD,OptionE,OptionF,QuestionAnswer,"
            + "QuestionAttemptedAnswer,QuestionDisplayTime,QuestionMarks,IsSeen,QImage,AImage,BImage,CImage,DImage,EImage,FImage,"
            + "isImage,ExamDetail,NagetiveMarks").split(",");
    private static StandInServer last;

    static {
        for (String k : ("ID,IsExam,Msg,StudentName,FatherName,DOB,Mobile,Email,Passw,ActiveStatus,MemberType,Course,CourseName,"
                + "Subject,SubjectName,LastLogin,SchoolName,CollegeName,FatherBusiness,Address,Post,Tehsil,District,City,State,Pincode,"
                + "WhatsappNo,Category,Citizen,FieldID,PrantID,Language,PrmotersName,PrmotersMobileNo,Message,SubjectID,StateID,"
                + "StateName,FID,FieldName,ExamDate,PID,PrantName,DistrictName,CourseID,CourseIconImage,ExamID,ExamName,ExamIconImage,"
                + "ExamDescription,isExamFree,ExamTypeID,RefNo,QuestionID,Exam,Question,OptionA,OptionB,OptionC,OptionD,OptionE,OptionF,"
                + "QuestionAnswer,QuestionAttemptedAnswer,QuestionDisplayTime,QuestionMarks,isImage,QImage,AImage,BImage,CImage,DImage,"
                + "EImage,FImage,Total,Seen,RightAnswered,Wrong,TotalNumber,EmpExamID,EmpID,RTS,RightMarks,TotalMarks,ImageUrl,Title,"
                + "Descri,AID,Name,FileURl,URL,CategoryID,CategoryName,Type,AudioURl,VideoFile,QID,Quatation").split(",")) {
            KEYS.put(k.toUpperCase(Locale.ROOT), k);
        }
    }

    private final JdbcDataSource db = new JdbcDataSource();
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer(String url, int port) throws IOException {
        db.setURL(url);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a fresh in-memory database (schema and seed loaded); port 0 takes a free port. */
    public static synchronized int start(int port) {
        try {
            StandInServer s = new StandInServer("jdbc:h2:mem:standin" + COUNT.incrementAndGet() + "_" + System.nanoTime()
                    + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", port);
            try (Connection c = s.db.getConnection()) {
                for (String f : new String[] {"schema.sql", "seed.sql"}) {
                    try (Reader r = new InputStreamReader(StandInServer.class.getResourceAsStream(f), UTF_8)) {
                        RunScript.execute(c, r);
                    }
                }
            }
            last = s;
            return s.http.getAddress().getPort();
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("The stand-in server did not start", e);
        }
    }

    /** Stops the last started server and drops its database. */
    public static synchronized void stop() {
        if (last == null) {
            return;
        }
        last.http.stop(0);
        last.pool.shutdownNow();
        try (Connection c = last.db.getConnection(); Statement s = c.createStatement()) {
            s.execute("SHUTDOWN");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        last = null;
    }

    /** A connection to the last started server's database. */
    public static Connection connection() {
        try {
            return last.db.getConnection();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at http://127.0.0.1:" + port + "/gauvigyan/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
                JsonObject out;
                try (Connection c = db.getConnection()) {
                    out = operation(path.substring(API.length()), p, c);
                }
                if (out == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Unknown operation".getBytes(UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
                }
            } else if (path.equals("/store/apps/details")) {
                send(ex, 200, "text/html; charset=utf-8", storePage().getBytes(UTF_8));
            } else if (path.startsWith("/gauvigyan/") || path.startsWith("/appupload/")) {
                String name = path.substring(1).replaceFirst("^gauvigyan/", "");
                int dot = name.lastIndexOf('.');
                String type = dot < 0 ? null : TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
                InputStream in = type == null || name.contains("..") ? null : StandInServer.class.getResourceAsStream("files/" + name);
                if (in == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
                } else {
                    try (in) {
                        send(ex, 200, type, in.readAllBytes());
                    }
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** Form body or query string; the Volley calls put values in unencoded, so a value that does not decode stays raw. */
    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private String storePage() throws SQLException {
        String version;
        try (Connection c = db.getConnection()) {
            version = one(c, "select Val from Settings where Name='AppVersion'");
        }
        // Each row holds two elements of class htlgb, so the version is the 7th (index 6).
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        // Only these four rows are written, and only the version has a value; the Play Store page
        // has more rows, each with a value.
        String[][] rows = {{"Updated", ""}, {"Size", ""}, {"Installs", ""}, {"Current Version", version}};
        for (String[] row : rows) {
            html.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(row[0]).append("</div><span class=\"htlgb\">")
                    .append("<div class=\"IQ1z0d\"><span class=\"htlgb\">").append(row[1]).append("</span></div></span></div>");
        }
        return html.append("</body></html>").toString();
    }

    /** The answer of one operation, or null for an unknown one. */
    private static JsonObject operation(String op, Map<String, String> p, Connection c) throws SQLException {
        switch (op) {
            case "AppLogin": {
                String mobile = p(p, "Mobile"), pass = p(p, "Password");
                update(c, "update M_Student set LastLogin=CURRENT_TIMESTAMP, DeviceID=?, Firebase=? where Mobile=? and Passw=?",
                        p(p, "DeviceID"), p(p, "Firebase"), mobile, pass);
                JsonObject r = list(rows(c, STUDENT + "where s.Mobile=? and s.Passw=? order by s.ID", mobile, pass),
                        "Wrong mobile number or password");
                r.add("ShareMessage", rows(c, "select Message from M_ShareMessage order by SID"));
                return r;
            }
            case "AppLoginNew":
                return list(rows(c, STUDENT + "where s.Mobile=? order by s.ID", p(p, "Mobile")),
                        "No student is registered on this mobile number");
            case "AppSignUpNewExam":
            case "AppSignUpNew":
                return signUp(c, p, op.equals("AppSignUpNewExam"));
            case "ForgotPassword":
                return list(rows(c, STUDENT + "where s.Mobile=? and (?=0 or s.SubjectID=?) order by s.ID", p(p, "Mobile"),
                        num0(p(p, "Class")), num0(p(p, "Class"))), "No student of this class is registered on this mobile number");
            case "ChangePassword": {
                if (p(p, "Password").isBlank()) {
                    return reply(false, "Enter the new password", new JsonArray());
                }
                int n = update(c, "update M_Student set Passw=? where ID=?", p(p, "Password"), num(p(p, "StudentID")));
                return reply(n > 0, n > 0 ? "Password changed" : "Student not found", new JsonArray());
            }
            case "Select_ProfileNewExam":
            case "ViewProfile":
                return list(rows(c, STUDENT + "where s.ID=?", num(p(p, "StudentID"))), "Student not found");
            case "UpdateProfile_NewExam":
            case "UpdateProfile_New": {
                Integer id = num(p(p, "StudentID"));
                Map<String, Object> v = fields(p, op.equals("UpdateProfile_NewExam"));
                if (!p(p, "Password").isBlank()) {
                    v.put("Passw", p(p, "Password"));
                }
                StringBuilder sql = new StringBuilder("update M_Student set ");
                for (String k : v.keySet()) {
                    sql.append(k).append("=?,");
                }
                v.put("ID", id);
                int n = update(c, sql.substring(0, sql.length() - 1) + " where ID=?", v.values().toArray());
                return n > 0 ? reply(true, "Profile updated", rows(c, STUDENT + "where s.ID=?", id))
                        : reply(false, "Student not found", new JsonArray());
            }
            case "LoadBranch":
                return list(rows(c, "select b.SubjectID, b.SubjectName, b.CourseID as Course, c.CourseName from M_Subject b "
                        + "join M_Course c on c.CourseID=b.CourseID where (?=0 or b.CourseID=?) order by b.SubjectID",
                        num0(p(p, "GroupID")), num0(p(p, "GroupID"))), "No class found");
            case "LoadState":
                return list(rows(c, "select StateID, StateName from M_State order by StateID"), "No state found");
            case "Select_Field":
                return list(rows(c, "select FID, FieldName, ExamDate from M_Field where StateID=? order by FID", num(p(p, "StateId"))),
                        "No area found");
            case "Select_Prant":
                return list(rows(c, "select PID, PrantName from M_Prant where FieldID=? order by PID", num(p(p, "FieldID"))),
                        "No prant found");
            case "Get_PincodeWiseDetails":
                return list(rows(c, "select StateID, DistrictName from M_Pincode where Pincode=?", p(p, "Pincode").trim()),
                        "Pincode not found");
            case "LoadCourse":
                return list(rows(c, "select CourseID, CourseIconImage, CourseName from M_Course order by CourseID"), "No course found");
            case "LoadExamNewExam":
                return currentExam(c, p, "E", "Exam not available");
            case "LoadExamNewDemo":
                return currentExam(c, p, "D", "Demo exam not available");
            case "LoadExam":
                return list(rows(c, EXAM + "where ExamTypeID='C' and ActiveStatus='Y' and (?=0 or CourseID=?) and (?=0 or SubjectID=?) "
                        + "order by ExamID", num0(p(p, "CourseID")), num0(p(p, "CourseID")), num0(p(p, "SubjectID")),
                        num0(p(p, "SubjectID"))), "No exam found");
            case "LoadExamMock":
                return list(rows(c, "select e.ExamID, coalesce(c.CourseName,'') as CourseName, e.ExamIconImage, "
                        + "coalesce(b.SubjectName,'') as SubjectName from M_Exam e left join M_Course c on c.CourseID=e.CourseID "
                        + "left join M_Subject b on b.SubjectID=e.SubjectID where e.ExamTypeID='M' and e.ActiveStatus='Y' order by e.ExamID"),
                        "No mock test found");
            case "LoadQuestionByExam":
            case "LoadQuestionByExamNew":
            case "LoadQuestionByExamDemo": {
                JsonArray d = rows(c, "select e.RefNo, q.QuestionID, q.ExamID as Exam, e.SubjectID as Subject, q.Question, q.OptionA, "
                        + "q.OptionB, q.OptionC, q.OptionD, q.OptionE, q.OptionF, q.QuestionAnswer, q.QuestionDisplayTime, q.QuestionMarks, "
                        + "q.isImage, q.QImage, q.AImage, q.BImage, q.CImage, q.DImage, q.EImage, q.FImage from M_Question q "
                        + "join M_Exam e on e.ExamID=q.ExamID where q.ExamID=? and e.ActiveStatus='Y' order by q.QuestionID",
                        num(p(p, "Exam")));
                for (JsonElement q : d) {
                    q.getAsJsonObject().addProperty("StudentID", p(p, "Student"));
                }
                return list(d, "No questions found for this exam");
            }
            case "SubmitQuestion":
                return submit(c, p, "M_EmployeeAttempedQuestions");
            case "SubmitQuestionDemo":
                return submit(c, p, "M_EmployeeAttempedQuestionsDemo");
            case "Select_StudentReviewExam": {
                JsonArray d = new JsonArray();
                for (String t : new String[] {"M_EmployeeAttempedQuestions", "M_EmployeeAttempedQuestionsDemo"}) {
                    d.addAll(rows(c, "select Question, OptionA, OptionB, OptionC, OptionD, OptionE, OptionF, QuestionAnswer, "
                            + "QuestionAttemptedAnswer from " + t + " where EmpID=? and Exam=? and ActiveStatus='Y' order by ID",
                            num(p(p, "EmpID")), num(p(p, "ExamID"))));
                }
                return list(d, "No attempt found for this exam");
            }
            case "SelectEmpExamCertificate":
                return certificates(c, p(p, "Id"), "M_EmployeeAttempedQuestions");
            case "SelectEmpExamCertificateDemo":
                return certificates(c, p(p, "Id"), "M_EmployeeAttempedQuestionsDemo");
            case "Select_ExamRule":
                return list(rows(c, "select AID, Title from M_ExamRule order by AID"), "No rules found");
            case "SelectSliderImages":
                return list(rows(c, "select ImageUrl from M_SliderImages order by SID"), "No slider images");
            case "NotificationByCustomer":
                return list(rows(c, "select Title, Descri, formatdatetime(RTS,'dd/MM/yyyy hh:mm a') as RTS from M_Notification "
                        + "where StudentID is null or StudentID=? order by M_Notification.RTS desc", num(p(p, "Student"))),
                        "No notifications");
            case "Select_AwardDetails": {
                JsonArray awards = rows(c, "select AID, Name, FileURl, concat('/Date(', datediff(MILLISECOND, "
                        + "TIMESTAMP '1970-01-01 00:00:00', RTS), ')/') as RTS from M_AwardDetails order by AID");
                JsonObject r = list(awards, "No awards found");
                r.add("AboutGauMata", rows(c, "select AID, Name, FileURl as URL from M_AboutGauMata order by AID"));
                r.add("AwardDetails", awards);
                return r;
            }
            case "Select_AboutGauVigyanCategory":
                return list(rows(c, "select CategoryID, CategoryName, Type, FileURl, AudioURl, VideoFile from M_AboutGauVigyanCategory "
                        + "order by CategoryID"), "No study material found");
            case "Select_AboutGauMata":
                return list(rows(c, "select AID, Name, FileURl from M_AboutGauMata order by AID"), "No books found");
            case "Select_Quatation":
                return list(rows(c, "select QID, Quatation from M_Quatation order by RTS desc, QID desc"), "No thoughts found");
            case "User_Feedback": {
                String text = p(p, "Feedback").trim();
                Integer id = num(p(p, "StudentID"));
                if (text.isEmpty()) {
                    return reply(false, "Write your feedback first", new JsonArray());
                }
                if (one(c, "select ID from M_Student where ID=?", id) == null) {
                    return reply(false, "Student not found", new JsonArray());
                }
                update(c, "insert into M_Feedback (StudentID, Feedback) values (?, ?)", id, text);
                return reply(true, "Thank you for your feedback", new JsonArray());
            }
            default:
                return null;
        }
    }

    /** AppSignUpNewExam and AppSignUpNew: one student per mobile and class. */
    private static JsonObject signUp(Connection c, Map<String, String> p, boolean exam) throws SQLException {
        String mobile = p(p, exam ? "MobileNo" : "Mobile");
        if (one(c, "select ID from M_Student where Mobile=? and SubjectID=?", mobile, num0(p(p, "Class"))) != null) {
            return reply(false, "A student of this class is already registered on mobile number " + mobile, new JsonArray());
        }
        String pass = p(p, "Password"), told = "";
        if (pass.isBlank()) {
            // The registration screen sends no password: the student's is the digits of the date of birth (else the mobile).
            pass = dayFirst(p(p, "DOB")).replaceAll("\\D", "");
            told = pass.isEmpty() ? " Your password is your mobile number " + mobile + "."
                    : " Your password is " + pass + " (the digits of your date of birth).";
            pass = pass.isEmpty() ? mobile : pass;
        }
        Map<String, Object> v = fields(p, exam);
        v.put("Passw", pass);
        v.put("DeviceID", p(p, "DeviceID"));
        v.put("Firebase", p(p, "Firebase"));
        update(c, "insert into M_Student (" + String.join(",", v.keySet()) + ") values (" + "?,".repeat(v.size() - 1) + "?)",
                v.values().toArray());
        return reply(true, "Registration successful." + told, new JsonArray());
    }

    /** The app sends dates month first (MM/dd/yyyy) and shows a date of birth day first: it is stored day first. */
    private static String dayFirst(String date) {
        return date.replaceFirst("^(\\d{2})/(\\d{2})/(\\d{4})$", "$2/$1/$3");
    }

    /** The student columns the registration and profile forms send (the *NewExam forms, or the older ones). */
    private static Map<String, Object> fields(Map<String, String> p, boolean exam) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("CourseID", num0(p(p, "Group")));
        v.put("SubjectID", num0(p(p, "Class")));
        v.put("StudentName", b64(p(p, "StudentName")));
        v.put("FatherName", b64(p(p, "FatherName")));
        v.put("DOB", dayFirst(p(p, "DOB")));
        v.put("Address", b64(p(p, "Address")));
        v.put("Pincode", p(p, "Pincode"));
        if (exam) {
            v.put("Mobile", p(p, "MobileNo"));
            v.put("WhatsappNo", p(p, "MobileNo"));
            v.put("Category", p(p, "Category"));
            v.put("Citizen", p(p, "Citizen"));
            v.put("SchoolName", b64(p(p, "CollegeName")));
            v.put("StateID", num0(p(p, "StateID")));
            v.put("FieldID", num0(p(p, "FieldID")));
            v.put("PrantID", num0(p(p, "PrantID")));
            v.put("District", b64(p(p, "District")));
            // Base64 from the profile screen, typed text from the registration screen.
            v.put("PrmotersName", p.containsKey("StudentID") ? b64(p(p, "PrmotersName")) : p(p, "PrmotersName"));
            v.put("PrmotersMobileNo", p(p, "PrmotersMobileNo"));
            v.put("Language", p(p, "Language"));
        } else {
            v.put("Mobile", p(p, "Mobile"));
            v.put("WhatsappNo", p(p, "WhatsappNo"));
            v.put("District", b64(p(p, "City")));
            v.put("StateID", num0(p(p, "State")));
        }
        return v;
    }

    /** LoadExamNewExam / LoadExamNewDemo: SubjectID carries the student's course, SchoolID the class. */
    private static JsonObject currentExam(Connection c, Map<String, String> p, String type, String none) throws SQLException {
        int course = num0(p(p, "SubjectID"));
        if (course == 0) {
            course = num0(one(c, "select CourseID from M_Student where ID=?", num(p(p, "StudentID"))));
        }
        int cls = num0(p(p, "SchoolID"));
        return list(rows(c, EXAM + "where ExamTypeID=? and ActiveStatus='Y' and CourseID=? and (SubjectID=0 or ?=0 or SubjectID=?) "
                + "order by ExamID desc", type, course, cls, cls), none);
    }

    /**
     * Sets the student's earlier answers of the exam aside and stores the exam screen's answers (QuestionDetail, one
     * object per question), then scores the student's active rows of that exam.
     */
    private static JsonObject submit(Connection c, Map<String, String> p, String table) throws SQLException {
        JsonObject r;
        c.setAutoCommit(false);
        try {
            Integer student = num(p(p, "Student")), subject = num(p(p, "Subject")), exam = num(p(p, "Exam"));
            update(c, "update " + table + " set ActiveStatus='N' where Subject=? and Exam=? and EmpID=?", subject, exam, student);
            for (JsonElement q : JsonParser.parseString(p(p, "QuestionDetail")).getAsJsonArray()) {
                Object[] v = new Object[ANSWER.length + 3];
                v[0] = student;
                v[1] = subject;
                v[2] = exam;
                for (int i = 0; i < ANSWER.length; i++) {
                    v[i + 3] = q.getAsJsonObject().get(ANSWER[i]).getAsString();
                }
                update(c, "insert into " + table + " (EmpID,Subject,Exam," + String.join(",", ANSWER) + ") values ("
                        + "?,".repeat(v.length - 1) + "?)", v);
            }
            c.commit();
        } catch (SQLException | RuntimeException e) {
            c.rollback();
            r = reply(false, "The answers could not be saved: " + e.getMessage(), new JsonArray());
            r.add("Main", new JsonArray());
            r.add("ExamDetail", new JsonArray());
            return r;
        } finally {
            c.setAutoCommit(true);
        }
        Integer exam = num(p(p, "Exam"));
        JsonArray detail = rows(c, "select count(*) as Total, sum(case when IsSeen='Y' then 1 else 0 end) as Seen, "
                + "sum(case when " + RIGHT + " then 1 else 0 end) as RightAnswered, "
                + "sum(case when QuestionAttemptedAnswer<>'' and QuestionAttemptedAnswer<>QuestionAnswer then 1 else 0 end) as Wrong, "
                + "sum(case when " + RIGHT + " then QuestionMarks else 0 end) as TotalNumber "
                + "from " + table + " where EmpID=? and Exam=? and ActiveStatus='Y'", num(p(p, "Student")), exam);
        JsonObject d = detail.get(0).getAsJsonObject();
        int total = d.get("Total").getAsInt();
        JsonArray main = new JsonArray();
        if (total > 0) {
            int right = d.get("RightAnswered").getAsInt();
            d.addProperty("UnSeen", String.valueOf(total - d.get("Seen").getAsInt()));
            d.addProperty("Persantage", percent(BigDecimal.valueOf(right), BigDecimal.valueOf(total)));
            JsonObject m = new JsonObject();
            m.addProperty("ExamID", p(p, "Exam"));
            String type = one(c, "select ExamTypeID from M_Exam where ExamID=?", exam);
            m.addProperty("ExamTypeID", type == null ? "" : type);
            main.add(m);
        } else {
            detail = new JsonArray();
        }
        r = reply(true, total > 0 ? "Exam submitted" : "No answers are stored for this exam", new JsonArray());
        r.add("Main", main);
        r.add("ExamDetail", detail);
        return r;
    }

    /** One certificate per exam the student attempted, newest first: the right answers' marks over all marks. */
    private static JsonObject certificates(Connection c, String id, String table) throws SQLException {
        JsonArray d = rows(c, "select a.Exam as EmpExamID, a.EmpID, s.StudentName, coalesce(co.CourseName,'') as Course, "
                + "coalesce(su.SubjectName,'') as Subject, coalesce(e.ExamName,'') as ExamName, "
                + "formatdatetime(max(a.RTS),'MM/dd/yyyy') as RTS, s.District as City, "
                + "sum(case when " + RIGHT + " then a.QuestionMarks else 0 end) as RightMarks, "
                + "sum(a.QuestionMarks) as TotalMarks from " + table + " a join M_Student s on s.ID=a.EmpID "
                + "left join M_Exam e on e.ExamID=a.Exam left join M_Course co on co.CourseID=s.CourseID "
                + "left join M_Subject su on su.SubjectID=s.SubjectID where a.EmpID=? and a.ActiveStatus='Y' "
                + "group by a.Exam, a.EmpID, s.StudentName, co.CourseName, su.SubjectName, e.ExamName, s.District "
                + "order by max(a.RTS) desc, a.Exam desc", num(id));
        for (JsonElement el : d) {
            JsonObject o = el.getAsJsonObject();
            String pct = percent(o.remove("RightMarks").getAsBigDecimal(), o.remove("TotalMarks").getAsBigDecimal());
            double v = Double.parseDouble(pct);
            o.addProperty("Persantage", pct);
            o.addProperty("Grade", v >= 75 ? "A" : v >= 60 ? "B" : v >= 45 ? "C" : v >= 33 ? "D" : "E");
            o.addProperty("PositionOccupied", "");
            o.addProperty("Status", "Y");
        }
        return list(d, "No certificate: no exam attempted yet");
    }

    private static String percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? "0" : part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    private static JsonObject reply(boolean ok, String message, JsonArray data) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", ok ? "True" : "False");
        r.addProperty("Message", message);
        r.add("Data", data);
        return r;
    }

    private static JsonObject list(JsonArray data, String none) {
        return reply(data.size() > 0, data.size() > 0 ? "Success" : none, data);
    }

    /** Rows as objects of strings, keyed by the app's names. */
    private static JsonArray rows(Connection c, String sql, Object... params) throws SQLException {
        JsonArray out = new JsonArray();
        try (PreparedStatement ps = prepare(c, sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JsonObject o = new JsonObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    String label = md.getColumnLabel(i);
                    o.addProperty(KEYS.getOrDefault(label.toUpperCase(Locale.ROOT), label), v == null ? ""
                            : v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros().toPlainString() : v.toString());
                }
                out.add(o);
            }
        }
        return out;
    }

    /** The first column of the first row, or null. */
    private static String one(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(c, sql, params); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static int update(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(c, sql, params)) {
            return ps.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

    private static String p(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    /** An id sent as text; null when it is not a number ("null", ""), which matches no row. */
    private static Integer num(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A code where "" or "0" means none / any. */
    private static int num0(String s) {
        Integer n = s == null ? null : num(s);
        return n == null ? 0 : n;
    }

    /** A Base64.DEFAULT (line-wrapped) UTF-8 field; text that is not Base64 stays as sent. */
    private static String b64(String s) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(s.replace(' ', '+'));
            return UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return s;
        }
    }
}
