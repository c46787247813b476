/*
 * Designs the steel for a rectangular column under axial load and bending about both axes from
 * values typed into the reccolumn layout. calculate parses the inputs and forms the ratios n, rx
 * and ry. For each axis it raises the steel ratio Asbyfck in steps of 0.02, stepping the neutral
 * axis depth, until the interpolated moment capacity exceeds the applied ratio. It then checks
 * both directions together and repeats with more steel until the check passes or the ratio passes
 * 0.26. Stress values come from the static helpers in calcomm.
 */
package com.zendador.designaidsrcc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class ReccolumnActivity extends Activity {
    /**
     * Offers the fck grades from R.array.fck_array; calculate parses the selected item as a float.
     */
    Spinner spinner;
    /**
     * Offers the fy grades from R.array.fy_array; calcomm.stlstress has branches only for 250, 415
     * and 500 or above, so any other entry gives zero steel stress.
     */
    Spinner spinner1;

    /**
     * Raw field text, refreshed on each calculate call.
     */
    String width,depth,cover,pva,mxval,myval,fname1;

    /**
     * Fills both spinners before any calculate call, which reads their selected items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reccolumn);
        spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.fck_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,R.array.fy_array, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        }

    /**
     * Takes a View so it can serve as a click handler; all inputs are re-read from the layout on
     * each call.
     */
    public void calculate(View v){

        EditText editW = (EditText) findViewById(R.id.editW);
        EditText editD = (EditText) findViewById(R.id.editD);
        EditText editC = (EditText) findViewById(R.id.editC);
        EditText editP = (EditText) findViewById(R.id.editP);
        EditText editMx = (EditText) findViewById(R.id.editMx);
        EditText editMy = (EditText) findViewById(R.id.editMy);
        EditText fname = (EditText) findViewById(R.id.fname);

        width = editW.getText().toString();
        depth = editD.getText().toString();
        cover = editC.getText().toString();
        pva = editP.getText().toString();
        mxval = editMx.getText().toString();
        myval = editMy.getText().toString();
        // fname is the message line; clearing it removes a previous error or "sz not enough" text.
        fname.setText(String.format("%s",""));
        fname1 = fname.getText().toString();

        // All result fields are blanked first, so an input error or an oversize section leaves no
        // results from an earlier run.
        TextView tvr2 = (TextView) findViewById(R.id.tvr2);
        tvr2.setText(String.format("%s",""));
        TextView tvr4 = (TextView) findViewById(R.id.tvr4);
        tvr4.setText(String.format("%s",""));
        TextView tvr6 = (TextView) findViewById(R.id.tvr6);
        tvr6.setText(String.format("%s",""));
        TextView tvr8 = (TextView) findViewById(R.id.tvr8);
        tvr8.setText(String.format("%s",""));
        TextView tvr10 = (TextView) findViewById(R.id.tvr10);
        tvr10.setText(String.format("%s",""));
        TextView tvr12 = (TextView) findViewById(R.id.tvr12);
        tvr12.setText(String.format("%s",""));
        TextView tvr14 = (TextView) findViewById(R.id.tvr14);
        tvr14.setText(String.format("%s",""));
        TextView tvr16 = (TextView) findViewById(R.id.tvr16);
        tvr16.setText(String.format("%s",""));
        TextView tvr18 = (TextView) findViewById(R.id.tvr18);
        tvr18.setText(String.format("%s",""));
        TextView tvr20 = (TextView) findViewById(R.id.tvr20);
        tvr20.setText(String.format("%s",""));
        TextView tvr22 = (TextView) findViewById(R.id.tvr22);
        tvr22.setText(String.format("%s",""));
        TextView tvr24 = (TextView) findViewById(R.id.tvr24);
        tvr24.setText(String.format("%s",""));
        TextView tvr26 = (TextView) findViewById(R.id.tvr26);
        tvr26.setText(String.format("%s",""));
        TextView tvr28 = (TextView) findViewById(R.id.tvr28);
        tvr28.setText(String.format("%s",""));
        TextView tvr30 = (TextView) findViewById(R.id.tvr30);
        tvr30.setText(String.format("%s",""));

        float fck = Float.parseFloat(spinner.getSelectedItem().toString());
        float fy = Float.parseFloat(spinner1.getSelectedItem().toString());

        // An empty or non-numeric field makes parseFloat throw NumberFormatException; fname then
        // asks for numbers and no result is shown.
        float b, D, d, Pu, Mux, Muy;
        try {
        b = Float.parseFloat(width);
        D = Float.parseFloat(depth);
        d = Float.parseFloat(cover);
        // Load and both moments are multiplied by 1.5 before use, and the scaled values are the
        // ones displayed.
        Pu = (float) ( Float.parseFloat(pva) * 1.5 );
        Mux = (float) ( Float.parseFloat(mxval) * 1.5 );
        Muy = (float) ( Float.parseFloat(myval) * 1.5 );
        } catch (NumberFormatException e) {
            fname.setText(String.format("%s", "enter a number in each field"));
            return;
        }

        float fckbD = fck*b*D;

        // Example: Pu 1500 with fck 20, b 300, D 500 gives fckbD 3,000,000 and n = 1,500,000 /
        // 3,000,000 = 0.5.
        float n = 1000*Pu/fckbD;

        // rx divides by b squared, so it pairs with the d/b layer spacing of direction 1. ry
        // divides by D squared and pairs with d/D.
        float rx = 1000000*Mux/(fck*D*b*b);

        float ry = 1000000*Muy/(fckbD*D);

        float d_by_D = d/D;

        float d_by_b = d/b;

        // moment capacities found for the x and y directions
        float rx_lim = 1;
        float ry_lim = 1;

        // Starting steel ratio; it rises in 0.02 steps and 0.26 is the upper limit. The display
        // multiplies it by fck, and by fck·b·D/100 for the steel area.
        float Asbyfck = 0.02f;
        float Asbyfck_try = 0;

        float psi = 1;
        float h = 0;
        float aby = 1;
        float cval = 0;

        boolean searching = true;

        // Runs until the combined check at the end passes or the ratio passes 0.26; both exits set
        // searching to false.
        while (searching) {

            // Direction 1 uses d/b with rx and direction 2 uses d/D with ry; direction 2 starts
            // from the ratio direction 1 settled on.
            for (int direction = 1; direction <= 2; direction++) {

                float dbyD;

                if(direction==1){
                    dbyD = d_by_b;
                }else{
                    dbyD = d_by_D;
                }

                // relative positions of the intermediate steel layers
                double span = 1.0f - 2.0f * dbyD;

                // Six layers sit evenly from dbyD to 1 - dbyD. Example: dbyD 0.1 gives span 0.8
                // and layers at 0.1, 0.26, 0.42, 0.58, 0.74, 0.9.
                float s1 = dbyD + (float) (span * 1.0 / 5.0);
                float s2 = dbyD + (float) (span * 2.0 / 5.0);
                float s3 = dbyD + (float) (3.0 * span / 5.0);
                float s4 = dbyD + (float) (4.0 * span / 5.0);
                float s5 = dbyD + (float) (span * 5.0 / 5.0);

                Asbyfck_try = Asbyfck;

                asloop:

                while (Asbyfck_try <= 0.26) {

                    // Steel stress at strain 0.002, used for the full-compression capacity that
                    // starts the depth search.
                    float steelstress_solprev = calcomm.stlstress(0.002f, fy);

                    // axial capacity ratio for the section in full compression
                    float stot_init = (float) ((steelstress_solprev - fck * 0.446) / 100.0 * Asbyfck_try + 0.446);

                    float cd_prev = 0;

                    float ncy = 1.20f;

                    // neutral axis depth ratio stepped down from 1.2 to 0.09
                    while (ncy >= 0.09) {

                        float c1d = 0, c2d = 0, s1d = 0, c3d = 0;

                        // Neutral axis at or beyond the far face: whole section compressed.
                        // Example: ncy 1.2 gives strain 0.002 / 0.7714 = 0.002593, top strain c3d
                        // 0.003111 and far-face strain c2d 0.000519.
                        if (ncy >= 1.0f) {

                            float k2 = (float) Math.pow((4.0 / (7.0 * ncy - 3.0)), 2.00);

                            float k3 = (float) (1.0 - 0.19047619047619047 * k2);

                            float k4 = (float) (0.5 - k2 * 0.16326530612244897);

                            double strain = 0.002 / (ncy - 0.42857142857142855);

                            c1d = (float) (k3 * 0.446);

                            s1d = (float) (k4 * 0.446);

                            c3d = (float) (strain * ncy);

                            c2d = (float) (strain * (ncy - 1.0f));
                        }

                        // Neutral axis inside the section: top strain fixed at 0.0035 and far face
                        // in tension; ncy 0.5 gives c2d = 0.0035 / 0.5 × (-0.5) = -0.0035.
                        if (ncy < 1.0f) {

                            float k3 = ncy * ncy;

                            c1d = (float) ((float) (0.8095238095238095 * ncy) * 0.446);

                            s1d = (float) ((float) (k3 * 0.33673469387755106) * 0.446);

                            c2d = (float) (0.0035 / ncy * (ncy - 1.0f));

                            c3d = 0.0035f;
                        }

                        float k6 = s1d / c1d;

                        // Concrete moment term about mid-depth, from the force term c1d and its
                        // offset ratio k6.
                        float xd = (float) (c1d * (0.5 - k6));

                        float ctd = c3d - c2d;

                        // Strain varies linearly from c3d at the top face to c2d at the far face;
                        // each layer takes its value at its relative position.
                        float x = c3d - ctd * dbyD;

                        float x1 = c3d - ctd * s1;

                        float x2 = c3d - ctd * s2;

                        float x3 = c3d - ctd * s3;

                        float x4 = c3d - ctd * s4;

                        float x5 = c3d - ctd * s5;

                        float steelstress = calcomm.stlstress(x, fy);

                        float concstress = calcomm.concstress(x, fck);

                        // Steel stress minus concrete stress at the same strain; concstress
                        // returns 0 for tension, so tension layers keep the full steel stress.
                        float stot = steelstress - concstress;

                        float steelstress_sol1 = calcomm.stlstress(x1, fy);

                        float concstress_sol1 = calcomm.concstress(x1, fck);

                        float stot1 = steelstress_sol1 - concstress_sol1;

                        float steelstress_sol2 = calcomm.stlstress(x2, fy);

                        float concstress_sol2 = calcomm.concstress(x2, fck);

                        float stot2 = steelstress_sol2 - concstress_sol2;

                        float steelstress_sol3 = calcomm.stlstress(x3, fy);

                        float concstress_sol3 = calcomm.concstress(x3, fck);

                        float stot3 = steelstress_sol3 - concstress_sol3;

                        float steelstress_sol4 = calcomm.stlstress(x4, fy);

                        float concstress_sol4 = calcomm.concstress(x4, fck);

                        float stot4 = steelstress_sol4 - concstress_sol4;

                        float steelstress_sol5 = calcomm.stlstress(x5, fy);

                        float concstress_sol5 = calcomm.concstress(x5, fck);

                        float stot5 = steelstress_sol5 - concstress_sol5;

                        // Layer weights 0.3, 0.1, 0.1, 0.1, 0.1, 0.3 sum to 1, sharing the steel
                        // between the two outer layers and four inner ones.
                        float stotbyf = 0.3f * stot;

                        float stot1byf = 0.1f * stot1;

                        float stot2byf = 0.1f * stot2;

                        float stot3byf = 0.1f * stot3;

                        float stot4byf = 0.1f * stot4;

                        float stot5byf = 0.3f * stot5;

                        float stotsum = stot1byf + stotbyf + stot2byf + stot3byf + stot4byf + stot5byf;

                        float stotb = (float) (stotsum * Asbyfck_try / 100.0);

                        float stot_sol = c1d + stotb;

                        // Each layer's force times its lever arm about mid-depth, 0.5 minus its
                        // position.
                        double xbd_sum = stotbyf * (0.5 - dbyD) + stot1byf * (0.5 - s1) + stot2byf * (0.5 - s2)
                                + stot3byf * (0.5 - s3) + stot4byf * (0.5 - s4) + stot5byf * (0.5 - s5);

                        float cd_sum = xd + (float) (xbd_sum * Asbyfck_try / 100.0);

                        // The axial ratio exceeds the capacity of the previous depth step, so no
                        // moment capacity is found at this steel ratio; it is raised.
                        if (n > stot_init) {
                            break;
                        }

                        if (n < stot_init && n >= stot_sol) {

                            if (direction == 1) {
                                // Straight-line interpolation between the previous and current
                                // depth steps at n. Example: stot_init 0.6, stot_sol 0.4, n 0.5,
                                // cd_prev 0.05, cd_sum 0.15 gives 0.05 + 0.10 / -0.2 × -0.1 =
                                // 0.10.
                                rx_lim = cd_prev + (cd_sum - cd_prev) / (stot_sol - stot_init) * (n - stot_init);

                                if (rx_lim > rx) {
                                    // Capacity is enough: leaves the steel loop with Asbyfck_try
                                    // kept at the ratio that passed.
                                    break asloop;
                                }
                            } else {

                                ry_lim = cd_prev + (cd_sum - cd_prev) / (stot_sol - stot_init) * (n - stot_init);

                                if (ry_lim > ry) {
                                    break asloop;
                                }
                            }

                            // Capacity found but too small: ends the depth search so the steel
                            // ratio is raised.
                            break;
                        }

                        // The current step becomes the lower end of the next interpolation.
                        stot_init = stot_sol;
                        cd_prev = cd_sum;

                        ncy = (float) (ncy - 0.05);

                    }

                    // Once the ratio passes 0.26 the loop ends and the direction keeps that value.
                    Asbyfck_try = (float) (Asbyfck_try + 0.02);
                }

                // Only direction 1 writes back, so after direction 2 Asbyfck_try is never below
                // Asbyfck.
                if(direction==1){
                    Asbyfck = Asbyfck_try;
                }
            }

            // Equality means direction 2 needed no more steel than direction 1; otherwise 351
            // stores the larger ratio and both directions are rerun so rx_lim is recomputed at it.
            if(Asbyfck_try==Asbyfck) {

                // biaxial bending check
                psi = (float) ((fy * 0.75 - fck * 0.446) / 100.0 * Asbyfck + 0.446);
                // Axial load over the psi capacity term; it sets the exponent below.
                h = n / psi;

                if (h <= 0.2) {
                    aby = 1;
                }

                if (h > 0.2 && h < 0.8) {
                    // Linear between 1 at h 0.2 and 2 at h 0.8; h 0.5 gives 0.3 / 0.6 + 1 = 1.5.
                    aby = (float) ((h - 0.2) / (0.8 - 0.2)) + 1.0f;
                }

                if (h >= 0.8) {
                    aby = 2;
                }

                // Sum of each applied ratio over its capacity, raised to aby; 1 or less passes.
                cval = ( (float) (Math.pow((rx / rx_lim), aby) + Math.pow((ry / ry_lim), aby)));

                if (cval <= 1.0) {
                    searching = false;
                } else {
                    Asbyfck = Asbyfck + 0.02f;
                }

                // Past 0.26 the search stops with the message and the results stay blank.
                if (Asbyfck > 0.26) {
                    fname.setText(String.format("%s", "sz not enough"));

                    searching = false;
                }

            }else{

                Asbyfck = Asbyfck_try;

            }
        }

        if (Asbyfck <= 0.26) {

            tvr2.setText(String.format("%s", calcomm.roundf(Pu, 2)));
            tvr4.setText(String.format("%s", calcomm.roundf(Mux, 2)));
            tvr6.setText(String.format("%s", calcomm.roundf(Muy, 2)));
            tvr8.setText(String.format("%s", calcomm.roundf(n, 4)));
            tvr10.setText(String.format("%s", calcomm.roundf(rx, 4)));
            tvr12.setText(String.format("%s", calcomm.roundf(ry, 4)));
            tvr14.setText(String.format("%s", calcomm.roundf(Asbyfck, 4)));
            tvr16.setText(String.format("%s", calcomm.roundf(rx_lim, 4)));
            tvr18.setText(String.format("%s", calcomm.roundf(ry_lim, 4)));
            tvr20.setText(String.format("%s", calcomm.roundf(psi, 4)));
            tvr22.setText(String.format("%s", calcomm.roundf(h, 4)));
            tvr24.setText(String.format("%s", calcomm.roundf(aby, 4)));
            tvr26.setText(String.format("%s", calcomm.roundf(cval, 4)));
            tvr28.setText(String.format("%s", calcomm.roundf(Asbyfck * fck, 4)));
            // Steel area from the ratio: Asbyfck × fck / 100 times the section area b·D.
            tvr30.setText(String.format("%s", calcomm.roundf((Asbyfck * fck / 100.0f) * b * D, 2)));

        }
    }
}
