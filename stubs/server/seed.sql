-- Seed data of the stand-in server: a few rows of each kind. File names are paths under /gauvigyan/ (files/ beside this file).

-- The Play Store page's version; the app's own version, so no update prompt by default.
INSERT INTO Settings (Name, Val) VALUES ('AppVersion', '1.23');

INSERT INTO M_Course (CourseID, CourseName, CourseIconImage) VALUES
 (1, N'कनिष्ठ वर्ग (कक्षा 6-8)', 'images/course_1.png'),
 (2, N'वरिष्ठ वर्ग (कक्षा 9-12)', 'images/course_2.png'),
 (3, N'महाविद्यालय / नागरिक', 'images/course_3.png');
INSERT INTO M_Subject (SubjectID, SubjectName, CourseID) VALUES
 (1, N'कक्षा 6', 1), (2, N'कक्षा 7', 1), (3, N'कक्षा 8', 1),
 (4, N'कक्षा 9', 2), (5, N'कक्षा 10', 2), (6, N'कक्षा 11-12', 2), (7, N'महाविद्यालय', 3);

INSERT INTO M_State (StateID, StateName) VALUES (1, N'राजस्थान'), (2, N'मध्य प्रदेश'), (3, N'उत्तर प्रदेश');
INSERT INTO M_Field (FID, FieldName, StateID, ExamDate) VALUES
 (1, N'जयपुर क्षेत्र', 1, '15/01/2026'), (2, N'जोधपुर क्षेत्र', 1, '16/01/2026'),
 (3, N'भोपाल क्षेत्र', 2, '20/01/2026'), (4, N'इंदौर क्षेत्र', 2, ''), (5, N'लखनऊ क्षेत्र', 3, '25/01/2026');
INSERT INTO M_Prant (PID, PrantName, FieldID) VALUES
 (1, N'जयपुर प्रांत', 1), (2, N'अजमेर प्रांत', 1), (3, N'जोधपुर प्रांत', 2),
 (4, N'मध्य भारत प्रांत', 3), (5, N'मालवा प्रांत', 4), (6, N'अवध प्रांत', 5);
INSERT INTO M_Pincode (Pincode, StateID, DistrictName) VALUES
 ('302001', 1, N'जयपुर'), ('342001', 1, N'जोधपुर'), ('462001', 2, N'भोपाल'), ('226001', 3, N'लखनऊ');

-- Students 101 and 102 share one mobile; 103 has its own.
INSERT INTO M_Student (StudentName, FatherName, DOB, Mobile, WhatsappNo, Passw, CourseID, SubjectID, SchoolName, FatherBusiness,
  Address, Post, Tehsil, District, StateID, Pincode, Category, Citizen, FieldID, PrantID, Language) VALUES
 (N'रमेश कुमार', N'सुरेश कुमार', '15/08/2010', '9876543210', '9876543210', '1111', 2, 4, N'राजकीय उच्च माध्यमिक विद्यालय', N'कृषि',
  N'12, गांधी नगर', N'गांधी नगर', N'सांगानेर', N'जयपुर', 1, '302001', 'S', 'M', 1, 1, 'H'),
 (N'सीता कुमारी', N'सुरेश कुमार', '02/03/2009', '9876543210', '9876543210', '2222', 2, 5, N'राजकीय उच्च माध्यमिक विद्यालय', N'कृषि',
  N'12, गांधी नगर', N'गांधी नगर', N'सांगानेर', N'जयपुर', 1, '302001', 'S', 'F', 1, 1, 'H'),
 (N'Mohan Lal', N'Shyam Lal', '20/11/2009', '9123456780', '9123456780', '3333', 2, 4, N'Saraswati Vidya Mandir', N'Dairy',
  N'5, Arera Colony', N'Arera Colony', N'Huzur', N'Bhopal', 2, '462001', 'S', 'M', 3, 4, 'E');

INSERT INTO M_Exam (ExamID, ExamName, ExamIconImage, ExamDescription, isExamFree, ExamTypeID, CourseID, SubjectID, RefNo) VALUES
 (1, N'गौ विज्ञान मुख्य परीक्षा', 'images/exam_main.png', N'वरिष्ठ वर्ग की मुख्य परीक्षा', 'F', 'E', 2, 0, 'GV-MAIN-1'),
 (2, N'गौ विज्ञान अभ्यास परीक्षा', 'images/exam_demo.png', N'मुख्य परीक्षा से पहले अभ्यास', 'F', 'D', 2, 0, 'GV-DEMO-2'),
 (3, N'कक्षा 9 नि:शुल्क परीक्षा', 'images/exam_free.png', N'कक्षा 9 के लिए नि:शुल्क परीक्षा', 'F', 'C', 2, 4, 'GV-C-3'),
 (4, N'कक्षा 10 सशुल्क परीक्षा', 'images/exam_paid.png', N'कक्षा 10 के लिए सशुल्क परीक्षा', 'P', 'C', 2, 5, 'GV-C-4'),
 (5, N'कक्षा 6 नि:शुल्क परीक्षा', 'images/exam_free.png', N'कक्षा 6 के लिए नि:शुल्क परीक्षा', 'F', 'C', 1, 1, 'GV-C-5'),
 (6, N'मॉक टेस्ट 1', 'images/exam_mock.png', N'कक्षा 9 मॉक टेस्ट', 'F', 'M', 2, 4, 'GV-M-6'),
 (7, N'मॉक टेस्ट 2', 'images/exam_mock.png', N'कक्षा 7 मॉक टेस्ट', 'F', 'M', 1, 2, 'GV-M-7');

-- Answers are single upper-case letters; images are file names under /gauvigyan/QuestionImages/ (E/F images unused).
INSERT INTO M_Question (QuestionID, ExamID, Question, OptionA, OptionB, OptionC, OptionD, OptionE, OptionF, QuestionAnswer, QuestionDisplayTime, QuestionMarks, isImage, QImage, AImage, BImage, CImage, DImage) VALUES
 (101, 1, N'भारत में राष्ट्रीय दुग्ध दिवस कब मनाया जाता है?', N'1 जून', N'26 नवंबर', N'15 अगस्त', N'2 अक्टूबर', '', '', 'B', 60, 2, 'N', '', '', '', '', ''),
 (102, 1, N'गिर नस्ल की गाय मूल रूप से किस राज्य की है?', N'राजस्थान', N'पंजाब', N'गुजरात', N'हरियाणा', '', '', 'C', 60, 2, 'N', '', '', '', '', ''),
 (103, 1, N'चित्र में कौन सा रंग दिखाया गया है?', N'पीला', N'नीला', N'हरा', N'लाल', N'काला', '', 'A', 60, 1, 'Y', 'q_1.png', '', '', '', ''),
 (104, 1, N'पंचगव्य में कितनी वस्तुएँ होती हैं?', N'2', N'3', N'4', N'5', N'6', N'7', 'D', 60, 1, 'N', '', '', '', '', ''),
 (201, 2, N'गाय के आमाशय के कितने भाग होते हैं?', N'2', N'3', N'4', N'5', N'6', '', 'C', 60, 1, 'N', '', '', '', '', ''),
 (202, 2, N'गाय का गर्भकाल लगभग कितने महीने का होता है?', N'12', N'9', N'6', N'7', '', '', 'B', 60, 1, 'N', '', '', '', '', ''),
 (203, 2, N'चित्र में कौन सा रंग दिखाया गया है?', N'हरा', N'लाल', N'हल्का नीला', N'काला', '', '', 'C', 60, 1, 'Y', 'q_2.png', '', '', '', ''),
 (301, 3, N'Which gas is mainly produced in a ''gobar gas'' plant?', N'Oxygen', N'Methane', N'Nitrogen', N'Helium', N'Hydrogen', '', 'B', 60, 1, 'N', '', '', '', '', ''),
 (302, 3, N'कौन सा विकल्प हरा रंग दिखाता है?', N'विकल्प A', N'विकल्प B', N'विकल्प C', N'विकल्प D', '', '', 'B', 60, 2, 'Y', '', 'opt_a.png', 'opt_b.png', 'opt_c.png', 'opt_d.png'),
 (303, 3, N'दूध में पाई जाने वाली मुख्य शर्करा कौन सी है?', N'सुक्रोज', N'ग्लूकोज', N'फ्रुक्टोज', N'लैक्टोज', '', '', 'D', 60, 1, 'N', '', '', '', '', ''),
 (401, 4, N'राष्ट्रीय गोकुल मिशन किस वर्ष शुरू हुआ?', N'2010', N'2012', N'2014', N'2016', '', '', 'C', 60, 1, 'N', '', '', '', '', ''),
 (402, 4, N'भारत में श्वेत क्रांति का जनक किसे कहा जाता है?', N'एम. एस. स्वामीनाथन', N'वर्गीज़ कुरियन', N'नॉर्मन बोरलॉग', N'सी. वी. रमन', '', '', 'B', 60, 1, 'N', '', '', '', '', ''),
 (403, 4, N'भारत में सबसे अधिक दूध उत्पादन करने वाला राज्य कौन सा है?', N'पंजाब', N'गुजरात', N'उत्तर प्रदेश', N'राजस्थान', N'हरियाणा', N'बिहार', 'C', 60, 1, 'N', '', '', '', '', ''),
 (501, 5, N'विश्व दुग्ध दिवस कब मनाया जाता है?', N'1 जून', N'5 जून', N'26 नवंबर', N'1 मई', '', '', 'A', 60, 1, 'N', '', '', '', '', ''),
 (502, 5, N'गाय के बच्चे को क्या कहते हैं?', N'मेमना', N'बछड़ा', N'पिल्ला', N'चूज़ा', '', '', 'B', 60, 1, 'N', '', '', '', '', ''),
 (503, 5, N'पंचगव्य में कितनी वस्तुएँ होती हैं?', N'3', N'4', N'5', N'6', '', '', 'C', 60, 1, 'N', '', '', '', '', ''),
 (601, 6, N'गाय के दूध का pH मान लगभग कितना होता है?', N'4.5', N'5.5', N'6.7', N'8.2', '', '', 'C', 60, 1, 'N', '', '', '', '', ''),
 (602, 6, N'थारपारकर नस्ल का नाम किस क्षेत्र पर पड़ा है?', N'थार मरुस्थल', N'दक्कन पठार', N'गंगा का मैदान', N'कच्छ का रण', '', '', 'A', 60, 1, 'N', '', '', '', '', ''),
 (603, 6, N'चित्र में कौन सा रंग दिखाया गया है?', N'लाल', N'बैंगनी', N'हल्का हरा', N'नारंगी', '', '', 'C', 60, 1, 'Y', 'q_3.png', '', '', '', ''),
 (701, 7, N'ओंगोल नस्ल की गाय किस राज्य की है?', N'केरल', N'आंध्र प्रदेश', N'असम', N'बिहार', '', '', 'B', 60, 1, 'N', '', '', '', '', ''),
 (702, 7, N'A2 दूध में कौन सा प्रोटीन होता है?', N'A1 बीटा-कैसीन', N'A2 बीटा-कैसीन', N'ग्लूटेन', N'केराटिन', '', '', 'B', 60, 1, 'N', '', '', '', '', ''),
 (703, 7, N'गोपाष्टमी किस मास में मनाई जाती है?', N'चैत्र', N'श्रावण', N'कार्तिक', N'माघ', '', '', 'C', 60, 1, 'N', '', '', '', '', '');

INSERT INTO M_ExamRule (AID, Title) VALUES
 (1, N'परीक्षा का कुल समय 120 मिनट है।'),
 (2, N'हर प्रश्न का अपना समय है; समय पूरा होने पर अगला प्रश्न आ जाता है।'),
 (3, N'कम से कम एक प्रश्न का उत्तर देने के बाद ही परीक्षा जमा की जा सकती है।'),
 (4, N'गलत उत्तर के लिए कोई अंक नहीं काटे जाते।');

INSERT INTO M_AwardDetails (AID, Name, FileURl, RTS) VALUES
 (1, N'राज्य स्तरीय पुरस्कार', 'pdf/award_1.pdf', TIMESTAMP '2025-01-05 10:00:00'),
 (2, N'जिला स्तरीय पुरस्कार', 'pdf/award_2.pdf', TIMESTAMP '2025-01-06 10:00:00');
INSERT INTO M_AboutGauMata (AID, Name, FileURl) VALUES
 (1, N'गौ माता - भाग 1', 'pdf/gaumata_1.pdf'), (2, N'गौ माता - भाग 2', 'pdf/gaumata_2.pdf');
INSERT INTO M_AboutGauVigyanCategory (CategoryID, CategoryName, Type, FileURl, AudioURl, VideoFile) VALUES
 (1, N'गौ विज्ञान पाठ्य सामग्री', 'F', 'pdf/study_1.pdf', '', ''),
 (2, N'गौ विज्ञान ऑडियो', 'A', '', 'audio/study_1.wav', ''),
 (3, N'गौ विज्ञान वीडियो', 'V', '', '', 'video/study_1.mp4');
INSERT INTO M_SliderImages (SID, ImageUrl) VALUES (1, 'images/slider_1.png'), (2, 'images/slider_2.png'), (3, 'images/slider_3.png');

INSERT INTO M_Notification (NID, StudentID, Title, Descri, RTS) VALUES
 (1, NULL, N'परीक्षा तिथि', N'गौ विज्ञान परीक्षा 15 जनवरी को होगी।', TIMESTAMP '2025-01-10 10:00:00'),
 (2, NULL, N'अभ्यास परीक्षा', N'अभ्यास परीक्षा अब उपलब्ध है।', TIMESTAMP '2025-01-12 09:30:00'),
 (3, 101, N'प्रवेश पत्र', N'रमेश, आपका प्रवेश पत्र जारी कर दिया गया है।', TIMESTAMP '2025-01-13 11:15:00');
INSERT INTO M_Quatation (QID, Quatation, RTS) VALUES
 (1, N'गाय हमारी माता है, इसकी सेवा ही सच्ची सेवा है।', TIMESTAMP '2025-01-01 08:00:00'),
 (2, N'जहाँ गौ का सम्मान है, वहाँ समृद्धि का वास है।', TIMESTAMP '2025-01-02 08:00:00'),
 (3, N'ज्ञान वही है जो जीवन को बेहतर बनाए।', TIMESTAMP '2025-01-03 08:00:00');
INSERT INTO M_ShareMessage (SID, Message) VALUES (1, N'गौ विज्ञान परीक्षा ऐप से जुड़ें और परीक्षा की तैयारी करें।');
