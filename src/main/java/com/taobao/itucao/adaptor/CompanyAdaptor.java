/*
 * Binds company items into list rows showing name, comment count, total score and logo. The two
 * format strings are read from resources once, at construction, by initString, and getView fills
 * them with each company's values for every row it binds.
 */
package com.taobao.itucao.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.itucao.R;
import com.taobao.itucao.model.Company;

import java.util.ArrayList;

public class CompanyAdaptor extends ItucaoAdaptor<Company> {

	private String commentCountString;
	private String totalScoreString;

	public CompanyAdaptor(Context context) {
		super(context);
		initString(context);
	}

	public CompanyAdaptor(Context context, ArrayList<Company> arrlist) {
		super(context, arrlist);
		initString(context);
	}

	private void initString(Context context) {
		commentCountString = context.getString(R.string.comment_count);
		totalScoreString = context.getString(R.string.total_score);
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		Company company = getItem(position);
		if (conView == null) {
			conView = inflater.inflate(R.layout.company_list_item, null);
			conView.setDrawingCacheEnabled(true);
		}
		initText(conView, company.getCompanyName(), R.id.company);

		// The count is inserted into the resource text with String.format, so that resource must
		// hold a matching format specifier.
		initText(conView,
				String.format(commentCountString, company.getCommentCount()),
				R.id.comment_count);

		initText(conView,
				String.format(totalScoreString, company.getTotalScore()),
				R.id.totle_score);

		ImageView companyLogoImage = (ImageView) conView
				.findViewById(R.id.company_logo_image);
		// Falls back to the default logo when no bitmap is loaded, so a recycled row never keeps
		// the previous company's logo.
		if (company.getBitmap() != null) {
			companyLogoImage.setImageBitmap(company.getBitmap());
		} else {
			companyLogoImage.setImageResource(R.drawable.company_default);
		}
		return conView;
	}

}
