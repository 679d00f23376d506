/*
 * Animates two discs in a box below an 80-pixel control strip: the first starts at the left edge
 * moving right at 5 pixels per tick and hits the second, which rests at the centre. A background
 * thread calls move, drawToBuffer and repaint every 20 ms. Radio buttons set the radius ratio, the
 * target's colour and a vertical offset for the first disc; radius and offset choices reset the
 * scene. The move, drawToBuffer and action methods are synchronized on the applet, so a button
 * press never interleaves with a step or a draw, and they share the loop fields i and j.
 */
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;

public class colli1 extends Applet implements Runnable{
	Thread th;
	/**
	 * The arrays below are sized from n once, when the object is built.
	 */
	int n=2;
	int x[]=new int[n];    //n個の小球のx座標の値を設定
	int y[]=new int[n];    //n個の小球のy座標の値を設定
	int dx[]=new int[n];   //n個の小球のx方向の速さを設定
	int dy[]=new int[n];   //n個の小球のｙ方向の速さを設定
	int r[]=new int[n];    //n個の小球の半径を設定
	int i, j;
	/**
	 * Pixels subtracted from the first disc's y, either 0 or 15, so the hit can be off-centre.
	 */
	int p;
	int red, green, blue;
	Image buffer;
	Dimension d;
	Graphics g;

	public void init(){
		d=size();
		p=0; // 位置を決める変数
		buffer=createImage(d.width, d.height);
		for(i=0; i<n; i++){  
			red=255; green=0; blue=0;
			r[i]=12;
			r[0]=12;
			// The index-0 writes inside the loop override the values just set for i==0. A y of
			// height/2-r puts each disc's centre at mid-height, because fillOval draws from the
			// top-left corner.
			x[i]=d.width/2;
			x[0]=0;
			y[i]=d.height/2-r[i];
			dx[i]=0;dx[0]=5;  // 1つ目の球だけ動かす
			dy[i]=0;
		}
		// 質量比のラジオボタン
		add(new Label("        ratio of mass"));
		CheckboxGroup cbg1=new CheckboxGroup();
		add(new Checkbox("1:1", cbg1, true));
		add(new Checkbox("4:1", cbg1, false));
		add(new Checkbox("1:4", cbg1, false));
		// 色のラジオボタン
		add(new Label("               color"));
		CheckboxGroup cbg2=new CheckboxGroup();
		add(new Checkbox("red", cbg2, true));
		add(new Checkbox("green", cbg2, false));
		add(new Checkbox("white", cbg2, false));
		// 位置のラジオボタン
		add(new Label("           position"));
		CheckboxGroup cbg3=new CheckboxGroup();
		add(new Checkbox("1", cbg3, true));
		add(new Checkbox("2", cbg3, false));
	}

	synchronized void drawToBuffer() { 
		Graphics g=buffer.getGraphics();
		Color col=new Color(red, green, blue); // 色の設定
		g.setColor(Color.white); // 画面を塗りつぶす
		// The clip and fill start at y=80, leaving the controls untouched. This matches the upper
		// bounce limit in move.
		g.clipRect(0, 80, d.width, d.height-80);
		g.fillRect(0, 80, d.width, d.height-80);
		for(i=0; i<n; i++){
			if(i==0){ g.setColor(Color.blue);} // 送る球は青
			else{g.setColor(col);} // 当たる球は指定した色
			g.fillOval(x[i], y[i], 2*r[i], 2*r[i]);
		}
		g.dispose();
	}

	synchronized void move(){
		// Snapshots taken before moving. Collision tests compare old and new gaps, and every pair
		// uses the pre-step velocities, so the order of pairs does not change the result.
		int xb[]=new int[n];
		int yb[]=new int[n];
		int dxb[]=new int[n];
		int dyb[]=new int[n];
		// 移動前の座標と速さを保存する
		for(i=0; i<n; i++){
			xb[i]=x[i];
			yb[i]=y[i];
			dxb[i]=dx[i];
			dyb[i]=dy[i];
			x[i]=x[i]+dx[i];
			y[i]=y[i]+dy[i];
			if(x[i]<=0){
				x[i]=0;
				dx[i]=-dx[i];
			}
			// x is the left edge of the bounding box, so the largest allowed x is width-2r.
			if(x[i]>=d.width-2*r[i]){
				x[i]=d.width-2*r[i];
				dx[i]=-dx[i];
			}
			if(y[i]<=80){
				y[i]=80;
				dy[i]=-dy[i];
			}
			if(y[i]>=d.height-2*r[i]){
				y[i]=d.height-2*r[i];
				dy[i]=-dy[i];
			}
		}
		for(i=0; i<n; i++){
			for(j=0; j<n; j++){
				// Centre-to-centre offsets from disc i to disc j, after the move and before it.
				int xd=x[j]-x[i]+r[j]-r[i], xbd=xb[j]-xb[i]+r[j]-r[i];
				int yd=y[j]-y[i]+r[j]-r[i], ybd=yb[j]-yb[i]+r[j]-r[i];
				int len2=xd*xd+yd*yd, lenb2=xbd*xbd+ybd*ybd;
				// len2はxd, ydの絶対値の2乗
				if(len2!=0 && len2<=(r[i]+r[j])*(r[i]+r[j]) && j!=i){
					// The velocity changes only if the discs are closing, so overlapping discs
					// that are already separating are not turned back.
					if(len2<lenb2){
						// 衝突後の速さを求める
						float eki=(float)(r[i]*r[i]-r[j]*r[j])/(r[i]*r[i]+r[j]*r[j]);
						float ekj=(float)(2.0*r[j]*r[j])/(r[i]*r[i]+r[j]*r[j]);
						// dax is the tangential velocity component and day the new normal
						// component, each scaled by the gap length. Dividing by len2 rotates the
						// result back to x and y. Example with equal discs: xd=-24 for disc 1
						// gives day=-120 and dbx=576/576*5=5, while disc 0 gets 0.
						float dax=xd*dyb[i]-yd*dxb[i];
						float day=eki*(xd*dxb[i]+yd*dyb[i])+ekj*(xd*dxb[j]+yd*dyb[j]);
						float dbx=(xd*day-yd*dax)/len2;
						float dby=(xd*dax+yd*day)/len2;
						// 四捨五入
						if(dbx>0){dbx=(float)(dbx+0.4999996);}
						else{dbx=(float)(dbx-0.4999996);}
						if(dby>0){dby=(float)(dby+0.4999995);}
						else{dby=(float)(dby-0.4999995);}
						// Only disc i is updated here; disc j is updated when the loops reach the
						// swapped pair.
						dx[i]=(int)dbx;
						dy[i]=(int)dby;
					}
				}
			}
		}
	}

	public void start(){
		// Only one animation thread is started.
		if(th==null){
			th=new Thread(this);
			th.start();
		}
	}

	// ラジオボタンを押した時の事象処理
	public synchronized boolean action(Event evt, Object arg){
		// 数が入力された場合
		if(evt.target instanceof TextField){
			n=Integer.parseInt((String)arg);
		}
		// 質量比の選択
		Checkbox cb=(Checkbox)evt.target;
		// 1:1の場合
		if("1:1".equals(cb.getLabel())){
			// A radius choice resets positions and speeds but keeps the current offset p.
			for(i=0; i<n; i++){  
				r[i]=12;
				r[0]=12;
				x[i]=d.width/2;
				x[0]=0;
				y[i]=d.height/2-r[i];
				y[0]=d.height/2-r[i]-p;
				dx[i]=0;
				dx[0]=5;  // 1つ目の球だけ動かす
				dy[i]=0;
			}
			return true;
		}
		// 4:1の場合
		else if("4:1".equals(cb.getLabel())){
			for(i=0; i<n; i++){  
				r[i]=6;
				r[0]=12;
				x[i]=d.width/2;
				x[0]=0;
				y[i]=d.height/2-r[i];
				y[0]=d.height/2-r[0]-p;
				dx[i]=0;
				dx[0]=5;  // 1つ目の球だけ動かす
				dy[i]=0;
			}
			return true;
		}
		// 1:4の場合
		else if("1:4".equals(cb.getLabel())){
			for(i=0; i<n; i++){
				r[i]=12;
				r[0]=6;
				x[i]=d.width/2;
				x[0]=0;
				y[i]=d.height/2-r[i];
				y[0]=d.height/2-r[0]-p;
				dx[i]=0;
				dx[0]=5;  // 1つ目の球だけ動かす
				dy[i]=0;
			}
			return true;
		}
		// 色の選択
		// 赤色の選択
		else if("red".equals(cb.getLabel())){
			// Colour choices leave the motion running and reach the final return.
			red=255; green=0; blue=0;
		}
		// 緑色の選択
		else if("green".equals(cb.getLabel())){
			red=0; green=255; blue=0;
		}
		// 白色の選択
		else if("white".equals(cb.getLabel())){
			red=255; green=255; blue=255;
		}
		// 位置の選択
		// 位置1の選択
		else if("1".equals(cb.getLabel())){
			// A position choice keeps the radii and restarts with the first disc raised by p.
			p=0;
			for(i=0; i<n; i++){  
				x[i]=d.width/2;
				x[0]=0;
				y[i]=d.height/2-r[i];
				y[0]=d.height/2-r[0]-p;
				dx[i]=0;
				dx[0]=5;  // 1つ目の球だけ動かす
				dy[i]=0;
			}
			return true;
		}
		// 位置2の選択
		else if("2".equals(cb.getLabel())){
			p=15;
			for(i=0; i<n; i++){  
				x[i]=d.width/2;
				x[0]=0;
				y[i]=d.height/2-r[i];
				y[0]=d.height/2-r[0]-p;
				dx[i]=0;
				dx[0]=5;  // 1つ目の球だけ動かす
				dy[i]=0;
			}
			return true;
		}
		return true;
	}

	public void run(){   
		// The loop ends once stop clears th.
		while(th!=null){
			move();
			drawToBuffer();
			repaint();
			try{
				Thread.sleep(20);
			}catch(InterruptedException e){}
		}
	}

	/**
	 * Skipping the default clear avoids flicker, since paint redraws the whole buffer.
	 */
	public void update(Graphics g){
		paint(g);
	}
	public void paint(Graphics g){
		g.drawImage(buffer, 0, 0, this);
	}

	public void stop(){
		if(th!=null){
			th.stop();
			th=null;
		}
	}  
}
