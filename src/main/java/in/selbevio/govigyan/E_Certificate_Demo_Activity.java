package in.selbevio.govigyan;

import in.selbevio.govigyan.exam.SPUtils;

/**
 * The demo exam's e-certificate: E_Certificate_Activity on the demo attempts.
 */
public class E_Certificate_Demo_Activity extends E_Certificate_Activity {
    {
        certificateMethod = SPUtils.methodSelectEmpExamCertificateDemo;
    }
}
