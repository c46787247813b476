package com.zendador.designaidsrcc;

public class calcomm {

    /**
     * Rounds half up to the given number of places. For example, 1.23456 to 2 places gives
     * 123.456, rounded to 123, giving 1.23. Math.round saturates at the int range, so very large
     * val·p values are clipped.
     */
    static float roundf(float val, int num_decimal_places){
        float p = (float) Math.pow(10,num_decimal_places);
        int n = Math.round(val*p);
        // round() returns an integer which we need to convert into floating
        // point
        return (float) n/p;
    }

    /**
     * fyd is compared exactly with 250 and 415, and any value of 500 or more uses the 500 curve.
     * Every other value returns 0.
     */
    static float stlstress(float strain, float fyd){

        //FYLE POINT IS TO BE GIVEN IN N/MM2...

        // Design stress for the strain, with the sign of the strain.
        // Fe 250: elastic with Es = 2.0e5 up to 0.87fy.
        // Fe 415 / Fe 500: elastic with Es = 2.0e5 at low strains, then linear
        // interpolation between tabulated strain points, 0.87fy beyond the last one.

        //FE250

        float s=0;

        // The curves are looked up by magnitude, and the sign is restored at the end.
        float e_aval = Math.abs(strain);


        if(fyd==250){

            float fs = 0.87f*fyd;

            float stt = e_aval*2*100000;

            if(stt > fs){
                s = fs;
            }else {
                s = stt;
            }

        }

        //FE 415

        if(fyd==415){

            // The strain bands do not overlap, so at most one assignment applies to a given
            // strain.
            if (e_aval >= 0.0038) {s = 0.87f*fyd;}
            if (e_aval < 0.0038 && e_aval >= 0.00276){

                float y = (float) ((e_aval-0.00276)*24.038461538461558 + 0.975);
                s = (float) (y*(0.87)*fyd);
            }
            if (e_aval < 0.00276 && e_aval >= 0.00241){

                float y = (float) ((e_aval-0.00241)*71.42857142857149 + 0.95);
                s = (float) (y*(0.87)*fyd);
            }
            if (e_aval < 0.00241 && e_aval >= 0.00192){

                // For a strain of 0.002: y = 0.00008·102.04 + 0.9 = 0.9082, and s =
                // 0.9082·0.87·415 ≈ 327.9.
                float y = (float) ((e_aval-0.00192)*102.04081632653052 + 0.9);
                s = (float) (y*(0.87)*fyd);
            }
            if (e_aval < 0.00192 && e_aval >= 0.00163){

                float y = (float) ((e_aval-0.00163)*172.41379310344837 + 0.85);
                s = (float) (y*(0.87)*fyd);
            }
            if (e_aval < 0.00163 && e_aval >= 0.00144){

                float y = (float) ((e_aval-0.00144)*263.15789473684197 + 0.8);
                s = (float) (y*(0.87)*fyd);
            }
            if (e_aval < 0.00144)       {
                s = e_aval*2*100000;
            }
        }

        //FE 500

        if(fyd>=500){

            if (e_aval >= 0.00417) {s = 0.87f*fyd;}
            if (e_aval < 0.00417 && e_aval >= 0.00312){

                float y = (float) ((e_aval-0.00312)*23.809523809523828 + 0.975);
                s = (float) (y*(0.87)*(fyd));
            }
            if (e_aval < 0.00312 && e_aval >= 0.00277){

                float y = (float) ((e_aval-0.00277)*71.42857142857149 + 0.95);
                s = (float) (y*(0.87)*(fyd));
            }
            if (e_aval < 0.00277 && e_aval >= 0.00226){

                float y = (float) ((e_aval-0.00226)*98.03921568627437 + 0.9);
                s = (float) (y*(0.87)*(fyd));
            }
            if (e_aval < 0.00226 && e_aval >= 0.00195){

                float y = (float) ((e_aval-0.00195)*161.29032258064532 + 0.85);
                s = (float) (y*(0.87)*(fyd));
            }
            if (e_aval < 0.00195 && e_aval >= 0.00174){

                float y = (float) ((e_aval-0.00174)*238.0952380952379 + 0.8);
                s = (float) (y*(0.87)*(fyd));
            }
            if (e_aval < 0.00174)       {
                s = e_aval*2*100000;
            }

        }


        if (strain < 0){
            s = -s;
        }
        return s;

    }

    static float concstress(float strain, float fck){

        //FCK TO BE GIVEN IN N/MM2

        float s = 0;

        // no stress for tension, parabolic up to strain 0.002
        // (0.446fck[2(e/0.002) - (e/0.002)^2] = (446e - 111500e^2)fck, reaching 0.446fck),
        // constant 0.446fck beyond

        if (strain < 0){s = 0;}
        if (strain < 0.002 && strain >= 0){
            s = (446f*strain - 111500f*strain*strain)*fck;
        }
        // Strains above 0.0035 are not capped and still give 0.446 fck.
        if (strain >= 0.002){
            s = 0.446f*fck;
        }

        return s;

    }
}
