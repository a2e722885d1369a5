package ru.bramero.electricity_meter_free;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int back_main=0x7f040000;
        public static final int but_main_1=0x7f040001;
        public static final int but_main_2=0x7f040002;
        public static final int but_main_3=0x7f040003;
        public static final int text_app_name=0x7f040004;
        public static final int text_main=0x7f040005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int action_history=0x7f09005a;
        public static final int action_settings=0x7f090058;
        public static final int action_share=0x7f090059;
        public static final int butCalculate1=0x7f090011;
        public static final int butCalculate2=0x7f090039;
        public static final int butCalculate3=0x7f090029;
        public static final int butDateOk=0x7f09003f;
        public static final int butLoad1=0x7f09000f;
        public static final int butLoad2=0x7f090037;
        public static final int butLoad3=0x7f090027;
        public static final int but_main_1=0x7f090003;
        public static final int but_main_2=0x7f090004;
        public static final int but_main_3=0x7f090005;
        public static final int datePicker=0x7f09003e;
        public static final int editCost1=0x7f090014;
        public static final int editCost2=0x7f09003c;
        public static final int editCost3=0x7f09002f;
        public static final int editPrevMonth1=0x7f09000b;
        public static final int editPrevMonth21=0x7f090033;
        public static final int editPrevMonth22=0x7f090034;
        public static final int editPrevMonth31=0x7f090020;
        public static final int editPrevMonth32=0x7f090021;
        public static final int editPrevMonth33=0x7f090022;
        public static final int editRashod1=0x7f090012;
        public static final int editRashod21=0x7f09003a;
        public static final int editRashod22=0x7f09003b;
        public static final int editRashod31=0x7f09002b;
        public static final int editRashod32=0x7f09002c;
        public static final int editRashod33=0x7f09002d;
        public static final int editTarif1=0x7f090008;
        public static final int editTarif21=0x7f090031;
        public static final int editTarif22=0x7f090032;
        public static final int editTarif31=0x7f09001c;
        public static final int editTarif32=0x7f09001d;
        public static final int editTarif33=0x7f09001e;
        public static final int editThisMonth1=0x7f09000e;
        public static final int editThisMonth21=0x7f090035;
        public static final int editThisMonth22=0x7f090036;
        public static final int editThisMonth31=0x7f090024;
        public static final int editThisMonth32=0x7f090025;
        public static final int editThisMonth33=0x7f090026;
        public static final int listView1=0x7f090016;
        public static final int listView2=0x7f09003d;
        public static final int listView3=0x7f090030;
        public static final int listViewHistory=0x7f090000;
        public static final int t1_prev_month2=0x7f090046;
        public static final int t1_prev_month3=0x7f09004d;
        public static final int t2_prev_month2=0x7f09004a;
        public static final int t2_prev_month3=0x7f090050;
        public static final int t3_prev_month3=0x7f090054;
        public static final int tableRow1=0x7f090018;
        public static final int tableRow2=0x7f090006;
        public static final int tableRow3=0x7f090009;
        public static final int tableRow4=0x7f09000c;
        public static final int tableRow5=0x7f09002a;
        public static final int text1=0x7f090045;
        public static final int text2=0x7f090049;
        public static final int text3=0x7f090053;
        public static final int textDatePick1=0x7f090010;
        public static final int textDatePick2=0x7f090038;
        public static final int textDatePick3=0x7f090028;
        public static final int textHistDate=0x7f090040;
        public static final int textHistory=0x7f090015;
        public static final int textSet1=0x7f090041;
        public static final int textSet2=0x7f090042;
        public static final int textSet3=0x7f090044;
        public static final int textSet4=0x7f090043;
        public static final int textSetDip1_2=0x7f090048;
        public static final int textSetDip1_3=0x7f09004f;
        public static final int textSetDip2_2=0x7f09004c;
        public static final int textSetDip2_3=0x7f090052;
        public static final int textSetDip3_3=0x7f090057;
        public static final int textSetTarif1_2=0x7f090047;
        public static final int textSetTarif1_3=0x7f09004e;
        public static final int textSetTarif2_2=0x7f09004b;
        public static final int textSetTarif2_3=0x7f090051;
        public static final int textSetTarif3_3=0x7f090055;
        public static final int textThisMonth=0x7f090023;
        public static final int textView1=0x7f090001;
        public static final int textView11=0x7f090013;
        public static final int textView12=0x7f09002e;
        public static final int textView2=0x7f090019;
        public static final int textView22=0x7f090002;
        public static final int textView3=0x7f09001a;
        public static final int textView31=0x7f09001b;
        public static final int textView32=0x7f090056;
        public static final int textView4=0x7f090007;
        public static final int textView41=0x7f09000d;
        public static final int textView42=0x7f090017;
        public static final int textView5=0x7f09000a;
        public static final int textViewPrevMonth=0x7f09001f;
    }
    public static final class layout {
        public static final int activity_history=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_one=0x7f030002;
        public static final int activity_tree=0x7f030003;
        public static final int activity_two=0x7f030004;
        public static final int date_pick=0x7f030005;
        public static final int item1=0x7f030006;
        public static final int item2=0x7f030007;
        public static final int item3=0x7f030008;
    }
    public static final class menu {
        public static final int history=0x7f080000;
        public static final int main=0x7f080001;
        public static final int one=0x7f080002;
        public static final int tree=0x7f080003;
        public static final int two=0x7f080004;
    }
    public static final class string {
        public static final int action_settings=0x7f060000;
        public static final int action_share=0x7f060001;
        public static final int app_name=0x7f060002;
        public static final int app_name1=0x7f060003;
        public static final int app_name2=0x7f060004;
        public static final int but_main_1=0x7f060005;
        public static final int but_main_2=0x7f060006;
        public static final int but_main_3=0x7f060007;
        public static final int kv_cost=0x7f060008;
        public static final int no_data=0x7f060009;
        public static final int prev_month_number=0x7f06000a;
        public static final int take_number_date=0x7f06000b;
        public static final int text_choose_date=0x7f06000c;
        public static final int this_month_number=0x7f06000d;
        public static final int title_activity_history=0x7f06000e;
        public static final int title_activity_one=0x7f06000f;
        public static final int title_activity_tree=0x7f060010;
        public static final int title_activity_two=0x7f060011;
        public static final int true_number_pls=0x7f060012;
        public static final int tv_prev_month=0x7f060013;
        public static final int tv_this_month=0x7f060014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
