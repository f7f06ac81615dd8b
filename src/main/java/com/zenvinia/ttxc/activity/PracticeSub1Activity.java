package com.zenvinia.ttxc.activity;

/**
 * 科目一课后练习。The practice screen is the same for both subjects: it is PracticeSub4Activity,
 * which reads the same extras (lesson_id, lesson_position, practice).
 */
public class PracticeSub1Activity extends PracticeSub4Activity {
}
