/*
 * Builds the policy screen: inflates the policy layout and loads term.html into its policy_web
 * view through the base class's callWebView. On tablets it also pads the root view and puts the
 * tablet frame drawable on the inner layout.
 */
package th.co.telbeTor.partsCatalogue.policy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;

/**
 * POLICY SCREEN
 */
public class PolicyFragment extends FragmentBase {

	/**
	 * The arguments Bundle is empty because the fragment takes no parameters.
	 */
	public static PolicyFragment newInstance() {
		PolicyFragment f = new PolicyFragment();

		Bundle arguments = new Bundle();
		f.setArguments(arguments);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.policy, container, false);
		callWebView(view, R.id.policy_web, "term.html");

		// on tablets, use the tablet background frame
		if (YamahaEnvironment.isTablet()) {
			LinearLayout linear = (LinearLayout) view.findViewById(R.id.policy_linear);
			// Padding goes on the root view and the frame goes on the inner LinearLayout, so the
			// frame sits 10 pixels in from each edge.
			view.setPadding(10, 10, 10, 10);
			linear.setBackgroundResource(R.drawable.layout_frame_tab);
		}

		return view;
	}

}
